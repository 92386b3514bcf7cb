/*
 * Reads a service header XML document into a set of ValueHolder fields and exposes them through
 * getters and setters. process picks the layout from the message type: 0 is read by
 * readRequestHeader and 1 by readResponseHeader. Both readers walk a single node cursor with
 * selectNode and readValue, so each relative path depends on where the step before it left the
 * cursor, and the steps must keep their order. The response reader also builds the attachment list
 * from the manifest and checks it against the declared count. resetDefaults brings every field
 * back to its empty state through the same setters callers use.
 */
package ObneTix;

import java.util.Vector;

public class ServiceHeaderHandler extends MessageBase {

	/**
	 * Each header value sits in a ValueHolder, so readValue can fill it from the document and
	 * assign can set it from a setter.
	 */
	private ValueHolder instanceId;
	private ValueHolder activityIdentifier;
	private ValueHolder headerIdentity;
	private ValueHolder fromRoleCode;
	private ValueHolder fromServiceCode;
	/**
	 * True when the reply section was found in the last header read, or when it was set through
	 * setInReplyTo.
	 */
	private boolean inReplyTo;
	private ValueHolder actionCode;
	private ValueHolder freeFormText;
	private ValueHolder versionIdentifier;
	private ValueHolder messageTrackingId;
	private ValueHolder toRoleCode;
	private ValueHolder toServiceCode;
	/**
	 * MimePart entries in manifest order. readResponseHeader also uses its size to build the index
	 * of the next Attachment element.
	 */
	private Vector attachments;
	private int attachmentCount;
	private boolean hasAction; 
	private ValueHolder actionBusinessCode;
	private ValueHolder messageStandard;
	private ValueHolder actionVersion;
	private boolean hasSignal; 
	private ValueHolder signalCode;
	private ValueHolder signalVersion;
	/**
	 * 0 stands for the usage text "test" and 1 for "production", as mapped in readResponseHeader.
	 */
	private int usageCode;
	private ValueHolder proprietaryReference;
	private ValueHolder pipCode;
	private ValueHolder pipInstanceId;
	private ValueHolder pipVersion;
	private ValueHolder processCode;
	private Vector qualityOfService;
	private ValueHolder domainName;
	private ValueHolder partnerBusinessId;
	private ValueHolder locationId;
	private boolean knownInitiatingPartner;
	/**
	 * Null from the constructor. When it is non-null, manifest entries are matched against its
	 * attachments instead of becoming new MimeParts.
	 */
	private ParentDocument parentDocument;
	/**
	 * Position in the parent document's attachment list where the content-id search starts.
	 */
	private int attachmentIndex;
	private String contentId;
	private boolean strict;
	private ValueHolder unknownPartnerUrl;
	private ValueHolder fromPartnerBusinessId;
	private ValueHolder fromPartnerClassification;
	private ValueHolder toPartnerBusinessId;
	private ValueHolder toPartnerClassification;
	private ValueHolder transactionCode;
	private ValueHolder transactionInstanceId;
	private ValueHolder transactionIdentity;
	private ValueHolder transactionType;
	private ValueHolder transactionVersion;


	public ServiceHeaderHandler(Object parent) {
		super(parent, "Service");
		// Every holder must exist before resetDefaults runs, because its setters assign into these
		// objects.
		instanceId = new ValueHolder();
		activityIdentifier = new ValueHolder();
		headerIdentity = new ValueHolder();
		fromRoleCode = new ValueHolder();
		fromServiceCode = new ValueHolder();
		inReplyTo = false;
		actionCode = new ValueHolder();
		freeFormText = new ValueHolder();
		versionIdentifier = new ValueHolder();
		messageTrackingId = new ValueHolder();
		toRoleCode = new ValueHolder();
		toServiceCode = new ValueHolder();
		attachments = new Vector();
		attachmentCount = 0;
		hasAction = false;
		actionBusinessCode = new ValueHolder();
		messageStandard = new ValueHolder();
		actionVersion = new ValueHolder();
		hasSignal = false;
		signalCode = new ValueHolder();
		signalVersion = new ValueHolder();
		usageCode = 0;
		proprietaryReference = new ValueHolder();
		pipCode = new ValueHolder();
		pipInstanceId = new ValueHolder();
		pipVersion = new ValueHolder();
		processCode = new ValueHolder();
		qualityOfService = new Vector();
		domainName = new ValueHolder();
		partnerBusinessId = new ValueHolder();
		locationId = new ValueHolder();
		knownInitiatingPartner = true; // true by default
		parentDocument = null;
		attachmentIndex = 0;
		contentId = "";
		strict = true;
		unknownPartnerUrl = new ValueHolder(); 
		fromPartnerBusinessId = new ValueHolder(); 
		fromPartnerClassification = new ValueHolder();
		toPartnerBusinessId = new ValueHolder();
		toPartnerClassification = new ValueHolder();
		transactionCode = new ValueHolder();
		transactionInstanceId = new ValueHolder();
		transactionIdentity = new ValueHolder();
		transactionType = new ValueHolder();
		transactionVersion = new ValueHolder();
		// Puts the fields into their reset state, for example domainName "DUNS", and then runs the
		// base class's completeReset.
		resetDefaults();
	}

    protected void resetDefaults() {
	    // A ValidationException from any setter is swallowed, and the setters after it are then
	    // skipped.
	    try {
			setActivityIdentifier("");
			setFromRoleCode("");
			setFromServiceCode("");
			setInReplyTo(false);
			setActionCode("");
			setFreeFormText("");
			setVersionIdentifier("");
			setMessageTrackingId("");
			setToRoleCode("");
			setToServiceCode("");
			attachments.clear();
			setSignalFlag(false);
			setActionBusinessCode("");
			setMessageStandard("");
			setActionVersion("");
			setActionFlag(false);
			setSignalCode("");
			setSignalVersion("");
			setProcessCode("");
			setUsageCode(0);
			setProprietaryReference("");
			setPipCode("");
			setPipInstanceId("");
			setPipVersion("");
			qualityOfService.clear();
			setDomainName("DUNS");
			setPartnerBusinessId("");
			setLocationId("");
			setUnknownPartnerUrl("");
			setKnownPartner(true);
			setInstanceId("");
			setFromPartnerBusinessId("");
			setFromPartnerClassification("");
			setToPartnerBusinessId("");
			setToPartnerClassification("");
			setTransactionInstanceId("");
			setTransactionCode("");
		} catch (ValidationException vex) {
		} finally {
			// Runs in finally, so the base class reset completes even when a setter fails part way
			// through.
			super.completeReset();
		}
    }

	@Override
	protected void process() throws ValidationException {
		// Any message type other than 0 or 1 reads nothing and leaves the fields as they were.
		if (getMessageType() == 1) 
			readResponseHeader();
		else if (getMessageType() == 0)
			readRequestHeader();
	}

	private void readRequestHeader() throws ValidationException {
		// The absolute path makes the request walk independent of any earlier cursor position. The
		// second argument of selectNode marks the node as required.
		selectNode("/ServiceHeader/ProcessControl/ProcessIdentity", true);
		// The third argument climbs back as many levels as the path goes down. Here ".." returns
		// from GlobalProcessCode to ProcessIdentity, so the next read starts from the same node.
		readValue(processCode, "GlobalProcessCode", "..", true);
		readValue(pipCode, "GlobalProcessIndicatorCode", "..", true);
		readValue(pipInstanceId, "InstanceIdentifier", "..", true);
		readValue(pipVersion, "VersionIdentifier", "..", true);
		// The path goes two levels deep, so "../.." is needed to come back to ProcessIdentity.
		readValue(partnerBusinessId, "initiatingPartner/GlobalBusinessIdentifier", "../..", true);
		// Service routing
		selectNode("../ServiceRoute", true);
		// ServiceRoute is a sibling of ProcessIdentity. Each three-level path is paired with a
		// three-level climb, which keeps the cursor on ServiceRoute.
		readValue(fromServiceCode, "fromService/BusinessServiceDescription/GlobalBusinessServiceCode", "../../..", true);
		readValue(toServiceCode, "toService/BusinessServiceDescription/GlobalBusinessServiceCode", "../../..", true);
		// Roles routing
		selectNode("../TransactionControl/PartnerRoleRoute", true);
		readValue(fromRoleCode, "fromRole/PartnerRoleDescription/GlobalPartnerRoleClassificationCode", "../../..", true);
		readValue(toRoleCode, "toRole/PartnerRoleDescription/GlobalPartnerRoleClassificationCode", "../../..", true);
		// TransactionIdentity is a sibling of PartnerRoleRoute under TransactionControl.
		selectNode("../TransactionIdentity", true);
		readValue(transactionCode, "GlobalTransactionCode", "..", true);
		readValue(transactionInstanceId, "InstanceIdentifier", "..", true);
		// Steps back to TransactionControl so that ActionControl and SignalControl are looked up
		// as its children.
		selectNode("..", true);
		// An action block is optional. Its result also decides below whether a signal block is
		// required.
		hasAction = selectNode("ActionControl", false);
		if (hasAction) {
			selectNode("ActionIdentity", true);
			readValue(actionBusinessCode, "GlobalBusinessActionCode", "..", true);
			readValue(instanceId, "InstanceIdentifier", "..", true);
			// The version is read only when the element exists, so actionVersion keeps its earlier
			// value when it is absent.
			if (nodeExists("VersionIdentifier")) 
				readValue(actionVersion, "VersionIdentifier", "..", false);

			// Climbs from ActionIdentity back to TransactionControl, where the signal check looks
			// next.
			selectNode("../..", true);
		}
		// A signal is required only when no action was found, so at least one of the two must be
		// present.
		hasSignal = selectNode("SignalControl", !hasAction);
		if (hasSignal) {
			selectNode("SignalIdentity", true);
			readValue(signalCode, "GlobalBusinessSignalCode", "..", true);
			readValue(signalVersion, "VersionIdentifier", "..", true);
			readValue(instanceId, "../InstanceIdentifier", "..", true);
			selectNode("..", true);
		}
		// Both flags true means an ActionControl and a SignalControl both appeared under
		// TransactionControl. That is rejected with code 3008.
		if (hasAction && hasSignal)
			throw new ValidationException(3008, "Cannot specify both a signal and an action.");
		// Re-enters whichever control block was found, because PartnerRoute is resolved inside it.
		if (hasAction) {
			selectNode("ActionControl", true);
		} else if (hasSignal) {
			selectNode("SignalControl", true);
		}
		// Each partner path is paired with a climb of the same depth, so every read returns to
		// PartnerRoute.
		selectNode("PartnerRoute", true);
		readValue(fromPartnerBusinessId, "fromPartner/PartnerDescription/BusinessDescription/GlobalBusinessIdentifier", "../../../..", true);
		readValue(fromPartnerClassification, "fromPartner/PartnerDescription/GlobalPartnerClassificationCode", "../../..", true);
		readValue(toPartnerBusinessId, "toPartner/PartnerDescription/BusinessDescription/GlobalBusinessIdentifier", "../../../..", true);
		readValue(toPartnerClassification, "toPartner/PartnerDescription/GlobalPartnerClassificationCode", "../../..", true);
		// inResponseTo is a sibling of PartnerRoute. It is required for a signal, since the signal
		// answers an earlier action, and optional for an action.
		inReplyTo = selectNode("../inResponseTo/ActionIdentity", hasSignal);
		if (inReplyTo) {
			readValue(actionCode, "GlobalBusinessActionCode", "..", true);
			readValue(messageTrackingId, "InstanceIdentifier", "..", true);
		}
	}

	/**
	 * The cursor starts at ActivityControl and moves through MessageControl, Manifest and
	 * ServiceContentControl. It then goes back up to ProcessControl for the usage code, the
	 * process indicator and the partner.
	 */
	private void readResponseHeader() throws ValidationException {
		/*
		 * Read process control
		 */
		selectNode("/ServiceHeader/ProcessControl/ActivityControl", true);
		// Returns to ActivityControl, so MessageControl is then selected as its child.
		readValue(activityIdentifier, "BusinessActivityIdentifier", "..", true);
		/*
		 * Read message control
		 */
		selectNode("MessageControl", true);
		// Both routing reads climb two levels back to MessageControl.
		readValue(fromRoleCode, "fromRole/GlobalPartnerRoleClassificationCode", "../..", true);
		readValue(fromServiceCode, "fromService/GlobalBusinessServiceCode", "../..", true);
		// The reply block is optional. When it is missing, a failed selectNode leaves the cursor
		// on MessageControl and the manifest read still resolves.
		inReplyTo = selectNode("inReplyTo/ActionControl", false);
		if (inReplyTo) {
			// The action identity inside the reply is optional too. Only its action code is
			// required once it is present.
			if (selectNode("ActionIdentity", false)) {
				readValue(actionCode, "GlobalBusinessActionCode", "..", true);
				if (selectNode("messageStandard", false)) 
					readValue(freeFormText, "FreeFormText", "../..", true);
				if (selectNode("standardVersion", false)) 
					readValue(versionIdentifier, "VersionIdentifier", "../..", true);
				// Steps from ActionIdentity back up to inReplyTo/ActionControl, which is the
				// starting point for the tracking id path.
				gotoNode("..");
			}
			// The cursor is two levels below MessageControl and the path goes two more levels
			// down. A four-level climb therefore lands back on MessageControl.
			readValue(messageTrackingId, "messageTrackingID/InstanceIdentifier", "../../../..", true);
		}
		/*
		 * Read manifest
		 */
		selectNode("Manifest", true);
		// Attachment indexes are 1-based. With two entries the loop tries [1], [2] and [3], and
		// stops at the first index that does not exist.
		while (selectNode("Attachment[" + (attachments.size() + 1) + "]", false)) {
			// New holders for each entry keep one attachment's optional description from carrying
			// over into the next.
			ValueHolder description = new ValueHolder();
			ValueHolder mimeType = new ValueHolder();
			ValueHolder contentId = new ValueHolder();
			if (selectNode("description", false)) 
				readValue(description, "FreeFormText", "../..", true);
			// The mime type and URI are required for each manifest entry, while the description is
			// optional.
			readValue(mimeType, "GlobalMimeTypeQualifierCode", "..", true);
			readValue(contentId, "UniversalResourceIdentifier", "../..", true);
			contentId.setType(4);
			MimePart att = null;
			// With a parent document, the entry must match one of the parsed attachments. Without
			// one, a new MimePart is created from the manifest data.
			if (parentDocument != null) {
				Vector msgAtts = parentDocument.getAttachments();
				boolean found = false;
				// The search starts at attachmentIndex and stops at the first match, so att refers
				// to the matching part when found is true.
				for (int i = attachmentIndex; i < msgAtts.size() && !found; i++) {
					att = (MimePart )msgAtts.elementAt(i);
					String contentID = att.getContentId();
					// Angle brackets around the stored content id are removed before comparing, so
					// "<abc>" is compared as "abc".
					if (contentID.startsWith("<")) 
						contentID = contentID.substring(1);
					if (contentID.endsWith(">"))
						contentID = contentID.substring(0, contentID.length() - 1);
					if (contentId.matches(contentID)) 
						found = true;
				}
				// When no parsed attachment matches, error 3006 is raised, so a manifest entry can
				// never refer to a missing part.
				if (!found) 
					throw new ValidationException(3006, "Cannot find attachment with matching content id.");
				att.setContentId(this.contentId);
			} else {
				att = new MimePart();
				att.setMimeType(mimeType.getValue());			
			}
			att.setUri(contentId.getValue());
			att.setDescription(description.getValue());
			// Entries are appended in manifest order. That also moves the loop on to the next
			// Attachment index.
			attachments.addElement(att);
		}
		// The declared count must equal the number of entries read. For example, two entries with
		// CountableAmount 3 raises 3008.
		ValueHolder countValue = new ValueHolder();
		readValue(countValue, "numberOfAttachments/CountableAmount", "../..", true);
		int count = countValue.getInt();
		if (count != attachments.size())
			throw new ValidationException(3008, "Invalid number of attachments."); 
		attachmentCount = count;
		/*
		 * Read content control
		 */
		selectNode("ServiceContentControl", true);
		// Either an action identity or a signal identity is expected here, using the same
		// either-or rule as the request header.
		hasAction = selectNode("ActionIdentity", false);
		if (hasAction) {
			readValue(actionBusinessCode, "GlobalBusinessActionCode", "..", true);
			if (selectNode("messageStandard", false)) 
				readValue(messageStandard, "FreeFormText", "../..", true);
			if (selectNode("standardVersion", false)) 
				readValue(actionVersion, "VersionIdentifier", "../..", true);
			selectNode("..", true);
		}
		// A signal is required only when there is no action.
		hasSignal = selectNode("SignalIdentity", !hasAction);
		if (hasSignal) {
			readValue(signalCode, "GlobalBusinessSignalCode", "..", true);
			// The "../.." climb moves past SignalIdentity as well. Like the action branch, this
			// leaves the cursor on ServiceContentControl.
			readValue(signalVersion, "VersionIdentifier", "../..", true);
		}
		// Both present is rejected with code 3008.
		if (hasAction && hasSignal)
			throw new ValidationException(3008, "Cannot specify both a signal and an action."); 
		// Climbs out of ServiceContentControl to read toRole. The climb afterwards leaves the
		// cursor at the level where toService is found.
		readValue(toRoleCode, "../../toRole/GlobalPartnerRoleClassificationCode", "../..", true);
		readValue(toServiceCode, "toService/GlobalBusinessServiceCode", "../..", true);
		ValueHolder usage = new ValueHolder();
		// The usage code sits two levels up. After the read, ".." leaves the cursor where the PIP
		// binding, indicator and partner elements are looked up.
		readValue(usage, "../../GlobalUsageCode", "..", true);
		// Only the exact values "test" (0) and "production" (1) are accepted. Any other value
		// raises 3008.
		if (usage.valueEquals("test")) {
			usageCode = 0;
		} else if (usage.valueEquals("production")) {
			usageCode = 1;
		} else 
			throw new ValidationException(3008, "Unknown value for GlobalUsageCode.");
		if (selectNode("partnerDefinedPIPPayloadBindingId", false)) 
			readValue(proprietaryReference, "ProprietaryReferenceIdentifier", "../..", true);
		// An in-place read leaves the cursor on the element it read, which is why the next path
		// starts with "../../".
		readValueInPlace(pipCode, "pipCode/GlobalProcessIndicatorCode", true);
		readValueInPlace(pipInstanceId, "../../pipInstanceId/InstanceIdentifier", true);
		readValue(pipVersion, "../../pipVersion/VersionIdentifier", "../..", true);
		// Quality of service entries are optional. The list is cleared first, so a header read
		// twice does not keep entries from the earlier read.
		if (selectNode("QualityOfServiceSpecification", false)) {
			qualityOfService.clear();
	        while (selectNode("QualityOfServiceElement[" + (qualityOfService.size() + 1) + "]", false)) {
	        	ValueHolder type = new ValueHolder();
	        	ValueHolder value = new ValueHolder();
	    		readValueInPlace(type, "QualityOfServiceClassificationCode", true);
	    		readValue(value, "../Value", "../..", true);
				qualityOfService.addElement(new QualityOfServiceEntry(type.getValue(), value.getValue()));
	        }
	        selectNode("..", true);
		}
		// Exactly one initiating partner kind is allowed. Without a known partner, the unknown one
		// is required. With a known partner, an unknown sibling next to it raises 3008.
		knownInitiatingPartner = selectNode("KnownInitiatingPartner", false);
		if (!knownInitiatingPartner)
			selectNode("UnknownInitiatingPartner", true);
		else if (knownInitiatingPartner && selectNode("../UnknownInitiatingPartner", false)) 
			throw new ValidationException(3008, "Cannot specify both known and unkwnon partner.");
		/*
		 * Partner Identification
		 */
		selectNode("PartnerIdentification", true);
		// For a known partner the domain falls back to "DUNS" when absent and the location is
		// optional. For an unknown partner only the URL is read.
		if (knownInitiatingPartner) {
			if (selectNode("domain",  false)) 
				readValue(domainName, "FreeFormText/", "../..", true);
			else 
				domainName.setValue("DUNS");
			readValue(partnerBusinessId, "GlobalBusinessIdentifier", "..", true);
			if (selectNode("locationID", false)) 
				readValue(locationId, "Value/", "../..", true);
		} else {
			// Read in place, so the cursor stays on the URL element, and the selectNode("..") that
			// follows climbs back one level from there.
			readValueInPlace(unknownPartnerUrl, "UniformResourceLocator", true);
		}
		selectNode("..", true);
	}

	public String getHeaderIdentity() {
		return headerIdentity.getValue();
	}
	public String getProcessCode() {
		return processCode.getValue();
	}
	/**
	 * Returns the live Vector, so changes made by the caller change this handler's list.
	 */
	public Vector getAttachments() {
		return attachments;
	}
	public String getFromPartnerClassification() {
		return fromPartnerClassification.getValue();
	}
	public String getToPartnerClassification() {
		return toPartnerClassification.getValue();
	}
	public String getTransactionCode() {
		return transactionCode.getValue();
	}
	public String getTransactionInstanceId() {
		return transactionInstanceId.getValue();
	}
	public String getTransactionIdentity() {
		return transactionIdentity.getValue();
	}
	public String getTransactionType() {
		return transactionType.getValue();
	}
	public String getTransactionVersion() {
		return transactionVersion.getValue();
	}

	/**
	 * Each string setter goes through the base class's assign, which may reject the value with a
	 * ValidationException.
	 */
	public void setInstanceId(String instanceId) throws ValidationException {
		assign(this.instanceId, instanceId);
	}
	public void setActivityIdentifier(String activityId) throws ValidationException {
		assign(this.activityIdentifier, activityId);
	}
	public void setHeaderIdentity(String headerIdentity) throws ValidationException {
		assign(this.headerIdentity, headerIdentity);
	}
	public void setFromRoleCode(String fromRoleCode) throws ValidationException {
		assign(this.fromRoleCode, fromRoleCode);
	}
	public void setFromServiceCode(String fromServiceCode) throws ValidationException {
		assign(this.fromServiceCode, fromServiceCode);
	}
	/**
	 * Stores the flag directly and never throws, despite what its signature declares.
	 */
	public void setInReplyTo(boolean inReplyTo) throws ValidationException {
		this.inReplyTo = inReplyTo;
	}
	public void setActionCode(String actionCode) throws ValidationException {
		assign(this.actionCode, actionCode);
	}
	public void setFreeFormText(String freeFormText) throws ValidationException {
		assign(this.freeFormText, freeFormText);
	}
	public void setVersionIdentifier(String versionIdentifier) throws ValidationException {
		assign(this.versionIdentifier, versionIdentifier);
	}
	public void setMessageTrackingId(String messageTrackingId) throws ValidationException {
		assign(this.messageTrackingId, messageTrackingId);
	}
	public void setToRoleCode(String toRoleCode) throws ValidationException {
		assign(this.toRoleCode, toRoleCode);
	}
	public void setToServiceCode(String toServiceCode) throws ValidationException {
		assign(this.toServiceCode, toServiceCode);
	}
	public void setStrict(boolean strict) {
		this.strict = strict;
	}
	public void setSignalFlag(boolean flag) throws ValidationException {
		hasAction = !(hasSignal = flag);
	}
	public void setActionBusinessCode(String actionBusinessCode) throws ValidationException {
		assign(this.actionBusinessCode, actionBusinessCode);
	}
	public void setMessageStandard(String messageStandard) throws ValidationException {
		assign(this.messageStandard, messageStandard);
	}
	public void setActionVersion(String actionVersion) throws ValidationException {
		assign(this.actionVersion, actionVersion);
	}
	public void setActionFlag(boolean flag) throws ValidationException {
		hasSignal = !(hasAction = flag);
	}
	public void setSignalCode(String signalCode) throws ValidationException {
		assign(this.signalCode, signalCode);
	}
	public void setSignalVersion(String signalVersion) throws ValidationException {
		assign(this.signalVersion, signalVersion);
	}
	/**
	 * Also records in the inherited usageCodeSet flag that a usage code was set.
	 */
	public void setUsageCode(int usageCode) throws ValidationException {
		this.usageCode = usageCode;
		usageCodeSet = true;
	}
	public void setProprietaryReference(String proprietaryReference) throws ValidationException {
		assign(this.proprietaryReference, proprietaryReference);
	}
	public void setPipCode(String pipCode) throws ValidationException {
		assign(this.pipCode, pipCode);
	}
	public void setPipInstanceId(String pipInstanceId) throws ValidationException {
		assign(this.pipInstanceId, pipInstanceId);
	}
	public void setPipVersion(String pipVersion) throws ValidationException {
		assign(this.pipVersion, pipVersion);
	}
	public void setProcessCode(String processCode) throws ValidationException {
		assign(this.processCode, processCode);
	}
	public void setKnownPartner(boolean knownPartner) throws ValidationException {
		knownInitiatingPartner = knownPartner;
	}
	public void setDomainName(String domainName) throws ValidationException {
		assign(this.domainName, domainName);
	}
	public void setPartnerBusinessId(String partnerBusinessId) throws ValidationException {
		assign(this.partnerBusinessId, partnerBusinessId);
	}
	public void setLocationId(String locationId) throws ValidationException {
		assign(this.locationId, locationId);
	}
	public void setUnknownPartnerUrl(String unknownPartnerUrl) throws ValidationException {
		assign(this.unknownPartnerUrl, unknownPartnerUrl);
	}
	public void setFromPartnerBusinessId(String fromPartnerBusinessId) throws ValidationException {
		assign(this.fromPartnerBusinessId, fromPartnerBusinessId);
	}
	public void setFromPartnerClassification(String fromPartnerClassification) throws ValidationException {
		assign(this.fromPartnerClassification, fromPartnerClassification);
	}
	public void setToPartnerBusinessId(String toPartnerBusinessId) throws ValidationException {
		assign(this.toPartnerBusinessId, toPartnerBusinessId);
	}
	public void setToPartnerClassification(String toPartnerClassification) throws ValidationException {
		assign(this.toPartnerClassification, toPartnerClassification);
	}
	public void setTransactionCode(String transactionCode) throws ValidationException {
		assign(this.transactionCode, transactionCode);
	}
	public void setTransactionInstanceId(String transactionInstanceId) throws ValidationException {
		assign(this.transactionInstanceId, transactionInstanceId);
	}
	public void setTransactionIdentity(String transactionIdentity) throws ValidationException {
		assign(this.transactionIdentity, transactionIdentity);
	}
	public void setTransactionType(String transactionType) throws ValidationException {
		assign(this.transactionType, transactionType);
	}
	public void setTransactionVersion(String transactionVersion) throws ValidationException {
		assign(this.transactionVersion, transactionVersion);
	}
}
