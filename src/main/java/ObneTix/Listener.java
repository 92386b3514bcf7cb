/*
 * Declares one callback for each kind of event a markup token parser reports: tags, attributes,
 * text, comments, processing instructions, declarations, entities, variables, errors and the end
 * of the document.
 */
package ObneTix;

/**
 * Receives the callbacks of a markup token parser.
 */
public interface Listener {
    void onStartTag(String namespace, String name, int attributeCount, String qualifiedName);

    void onComment(String text, String before, String after);

    void onEndDocument();

    void onEndTag(String namespace, String name, int depth, String qualifiedName);

    void onError(int code, String message);

    void onVariable(String name, String value);

    void onDeclaration(String name, String publicId, String systemId, String notation);

    void onInstruction(String target, String data, String text);

    void onAttribute(String name, String value, String namespace);

    void onText(String text);

    void onEntity(String name, String publicId, String systemId, String notation);

    /**
     * A generic per-token callback that carries the token's type, names, depth, value, text and
     * line together.
     */
    void onToken(int type, String name, int depth, String namespace, String localName, String value, String text, int line);
}
