/*
 * Gives Hilt a service component builder that records the service but builds a component exposing
 * no bindings.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;

import marker.ComponentMarker;

public final class ServiceComponentBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {

  public final SingletonComponent singletonC;

  public ServiceComponentBuilder(SingletonComponent singletonC, ComponentMarker marker) {
    this.singletonC = singletonC;
  }

  /**
   * Held only by this builder; build() never reads it.
   */
  public Service service;

  @Override
  public ServiceComponentBuilder service(Service service) {
    this.service = service;
    return this;
  }

  /** The app injects no service, so its service component has nothing to provide. */
  @Override
  public ServiceComponent build() {
    return new ServiceComponent() {
    };
  }
}
