// Stand-in for the phenotype flags registry (Google's flags library, not served here): its current snapshot.
package config;

public final class ConfigRegistry {
    public static ConfigSnapshot current;
}
