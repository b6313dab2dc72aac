// Stand-in for a phenotype flags snapshot (Google's flags library, not served here).
package config;

public class ConfigSnapshot {
}
