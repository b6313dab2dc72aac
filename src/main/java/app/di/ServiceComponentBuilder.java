package app.di;

import builders.ServiceBuilder;
import marker.ComponentMarker;

/**
 * Carries only the singleton component. SingletonComponent.serviceComponentBuilder() passes null
 * for the marker.
 */
public final class ServiceComponentBuilder implements ServiceBuilder {

  public final SingletonComponent singletonC;

  public ServiceComponentBuilder(SingletonComponent singletonC, ComponentMarker marker) {
    this.singletonC = singletonC;
  }
}
