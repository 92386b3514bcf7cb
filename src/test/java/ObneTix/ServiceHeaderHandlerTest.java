/*
 * Builds a service header XML document as text, parses it with the JDK DOM parser, and checks that
 * ServiceHeaderHandler, after process, reports the process code, the transaction code and the
 * receiving partner's classification. The value helper keeps the nested markup short. The document
 * carries many other fields, so each getter has to pick its own path among them.
 */
package ObneTix;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/**
 * A request service header is read from the document the handler is given.
 */
public class ServiceHeaderHandlerTest {

    /**
     * Wraps the text in one element per slash-separated step, outermost first: for value("a/b",
     * "x"), open grows to "<a>" then "<a><b>" while close grows to "</a>" then "</b></a>", giving
     * "<a><b>x</b></a>". The text goes in unescaped.
     */
    private static String value(String path, String text) {
        String open = "", close = "";
        for (String part : path.split("/")) {
            open += "<" + part + ">";
            close = "</" + part + ">" + close;
        }
        return open + text + close;
    }

    @Test
    public void readsRequestHeaderWithAction() throws Exception {
        // Shared by the from and to partners, which differ only in their outer element and their
        // values.
        String partner = "PartnerDescription/BusinessDescription/GlobalBusinessIdentifier";
        String xml = "<ServiceHeader><ProcessControl>"
                + "<ProcessIdentity>" + value("GlobalProcessCode", "Manage Purchase Order")
                + value("GlobalProcessIndicatorCode", "3A4") + value("InstanceIdentifier", "P1")
                + value("VersionIdentifier", "V02.00")
                + value("initiatingPartner/GlobalBusinessIdentifier", "123456789") + "</ProcessIdentity>"
                + "<ServiceRoute>" + value("fromService/BusinessServiceDescription/GlobalBusinessServiceCode", "Buyer Service")
                + value("toService/BusinessServiceDescription/GlobalBusinessServiceCode", "Seller Service") + "</ServiceRoute>"
                + "<TransactionControl><PartnerRoleRoute>"
                + value("fromRole/PartnerRoleDescription/GlobalPartnerRoleClassificationCode", "Buyer")
                + value("toRole/PartnerRoleDescription/GlobalPartnerRoleClassificationCode", "Seller") + "</PartnerRoleRoute>"
                + "<TransactionIdentity>" + value("GlobalTransactionCode", "Request Purchase Order")
                + value("InstanceIdentifier", "T1") + "</TransactionIdentity>"
                + "<ActionControl><ActionIdentity>" + value("GlobalBusinessActionCode", "Purchase Order Request Action")
                + value("InstanceIdentifier", "A1") + "</ActionIdentity><PartnerRoute>"
                + value("fromPartner/" + partner, "123456789")
                + value("fromPartner/PartnerDescription/GlobalPartnerClassificationCode", "End User")
                + value("toPartner/" + partner, "987654321")
                + value("toPartner/PartnerDescription/GlobalPartnerClassificationCode", "Manufacturer")
                + "</PartnerRoute></ActionControl></TransactionControl></ProcessControl></ServiceHeader>";
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        ServiceHeaderHandler header = new ServiceHeaderHandler(document);
        header.process();
        assertEquals("Manage Purchase Order", header.getProcessCode());
        assertEquals("Request Purchase Order", header.getTransactionCode());
        // The to partner's classification is Manufacturer and the from partner's is End User, so
        // reading the first GlobalPartnerClassificationCode in the document would fail this check.
        assertEquals("Manufacturer", header.getToPartnerClassification());
    }
}
