// Stand-in for the licensing library's licence description; there is never a licence to describe.
package ObneTix;

public class LicenseInfo {
}
