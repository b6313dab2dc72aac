// Stand-in for Firebase Messaging's GmsRpc (not served here).
package th;

public class q_2 {
}
