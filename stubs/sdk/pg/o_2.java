// Stand-in for Firebase components' LazySet (not served here): the providers until the set is built, then the values.
package pg;

import java.util.Set;

public class o_2 {
    public Set<nh.b_2> a;
    public Set<Object> b;
}
