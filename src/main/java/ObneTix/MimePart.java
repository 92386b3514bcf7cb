package ObneTix;

/**
 * One attachment of a message: content id, MIME type, URI and description; only the content id is
 * read back.
 */
public class MimePart
{
	private String contentId = "";

	public String getContentId()
	{
		return contentId;
	}

	public void setContentId(String contentId)
	{
		this.contentId = contentId;
	}

	public void setMimeType(String mimeType)
	{
	}

	public void setUri(String uri)
	{
	}

	public void setDescription(String description)
	{
	}
}
