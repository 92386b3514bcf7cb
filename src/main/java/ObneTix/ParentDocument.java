package ObneTix;

import java.util.Vector;

/**
 * The message a header belongs to, with its MIME attachments.
 */
public class ParentDocument
{
	private final Vector attachments = new Vector();

	public Vector getAttachments()
	{
		return attachments;
	}
}
