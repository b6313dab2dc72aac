// Stand-in for the Provider interface of Google's phenotype flags library (not served here).
package config;

public interface ConfigValueProvider {
    Object get();
}
