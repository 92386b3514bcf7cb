package ObneTix;

/**
 * One attachment of a message: content id, MIME type, URI and description.
 */
public class MimePart
{
	private String contentId = "";
	private String mimeType = "";
	private String uri = "";
	private String description = "";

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
		this.mimeType = mimeType;
	}

	public void setUri(String uri)
	{
		this.uri = uri;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}
}
