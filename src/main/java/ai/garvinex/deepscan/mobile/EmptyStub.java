/*
 * A final class with no declared members, so it cannot be extended.
 */
package ai.garvinex.deepscan.mobile;

public final class EmptyStub {
}
