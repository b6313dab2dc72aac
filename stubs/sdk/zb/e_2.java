// Stand-in for Google datatransport's Transformer (turns an event payload into bytes); not served here.
package zb;

public interface e_2 {
    Object apply(Object value);
}
