/*
 * Pass-through stage: preparation does nothing, each packet is returned unchanged, and the initial
 * packet carries code 0.
 */
package ObneTix;

class StreamStage extends Stage {
  @Override
  protected void prepare() throws Exception {
  }

  @Override
  protected Packet process(Packet packet) throws Exception {
    return packet;
  }

  @Override
  protected Packet createInitial() throws Exception {
    return new PacketBuilder(context, null).setCode(0).build();
  }
}
