package ObneTix;

/**
 * One layer of the chain that serves a connection's requests.
 */
public interface ProviderLayer
{
    ProviderLayer getNextLayer();
}
