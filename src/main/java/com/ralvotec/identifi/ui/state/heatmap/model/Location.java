package com.ralvotec.identifi.ui.state.heatmap.model;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collection;

/**
 * A named location that can store a given RSSI value.
 */
public final class Location implements LocationContract {
  /**
   * Instances never change; every mutation returns a new Location.
   */
  private final String name;
  private final int signalStrength;

  // #region Static Factory

  public static LocationContract create(String name) {
    return new Location(name);
  }

  /**
   * Each default starts as NOT_MEASURED. The list is fixed-size, so callers cannot add or remove
   * entries.
   */
  public static Collection<LocationContract> defaults() {
    return Arrays.asList(
            create("Living Room"),
            create("Bedroom 1"),
            create("Bedroom 2"),
            create("Office"),
            create("Kitchen"),
            create("Bathroom"));
  }

  public static LocationContract deserialize(JsonObject serialized) {
    // Both keys must be present, or get() returns null and the call throws a NullPointerException.
    return new Location(serialized.get("name").getAsString(), serialized.get("signalStrength").getAsInt());
  }

  // #endregion

  // #region Ctor

  private Location(String name) {
    this.name = name;
    this.signalStrength = NOT_MEASURED;
  }

  private Location(String name, int signalStrength) {
    this.name = name;
    this.signalStrength = signalStrength;
  }

  // #endregion

  // #region Getters

  @Override
  public String name() {
    return name;
  }

  @Override
  public int signalStrength() {
    return signalStrength;
  }

  // #endregion

  // #region Mutations

  @Override
  public LocationContract recordSignalStrength(int recordedValue) {
    // Returns a copy and leaves this location untouched, which is why callers must keep the
    // result.
    return new Location(this.name, recordedValue);
  }

  /**
   * @param newName the new name for this location
   * @return {@link Location} the new location object with the new name
   */
  @Override
  public LocationContract changeName(String newName) {
    return new Location(newName, this.signalStrength);
  }

  // #endregion

  // #region To string

  @Override
  public String toString() {
    return String.format("{name='%s', signalStrength=%d}", name, signalStrength);
  }

  // #endregion

  @Override
  public int compareTo(LocationContract other) {
    // Orders the strongest signal first and breaks ties by name. For example, -60 sorts before
    // -80. Unmeasured locations (-121) sort last.
    return this.signalStrength == other.signalStrength()
            ? this.name.compareTo(other.name())
            : -Integer.compare(this.signalStrength, other.signalStrength());
  }
}
