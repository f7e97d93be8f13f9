// Stand-in for the Velocity API.
package com.velocitypowered.api.plugin;

public @interface Plugin {
    String id();
    String name();
    String version();
    String description();
    String[] authors();
    String url();
}
