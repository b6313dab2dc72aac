// Stand-in for Firebase Messaging's MessagingClientEventExtension (a proto message); not served here. No field of it is read here.
package uh;

public final class b_2 {
}
