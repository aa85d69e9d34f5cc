/*
 * Declares an empty final class with no fields or methods.
 */
package com.gallelor.dyrongmei.andserver.plugin.generator;

/**
 * Being final, it cannot be subclassed; its implicit public constructor still allows instances.
 */
public final class Generator {}
