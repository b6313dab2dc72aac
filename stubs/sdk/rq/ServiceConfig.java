// Stand-in for a config type of an unknown library (minified `rq`), named only by app/holder/ServicePair.
package rq;

public interface ServiceConfig {
}
