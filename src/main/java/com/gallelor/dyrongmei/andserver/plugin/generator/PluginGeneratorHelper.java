/*
 * Empty final class with no members, state or behaviour.
 */
package com.gallelor.dyrongmei.andserver.plugin.generator;

public final class PluginGeneratorHelper {
}
