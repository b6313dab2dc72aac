// Stand-in for the Huawei UCS credential client's URL source (not served here): the interface only.
package credentials;

public interface CredentialsSource {
    String getCredentialsUrl();

    String buildCdnUrl(String filename, String password);
}
