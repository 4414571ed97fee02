package ai.garvinex.deepscan.mobile.helper;

import java.util.function.ToDoubleFunction;

public final class FloatToDoubleMapper implements ToDoubleFunction {

  public static final FloatToDoubleMapper INSTANCE = new FloatToDoubleMapper();

  private FloatToDoubleMapper() {}

  @Override
  public final double applyAsDouble(Object value) {
    // A non-Float argument throws ClassCastException, and null throws NullPointerException.
    return (Float) value;
  }
}
