/*
 * Mutable holder of five public text fields, each null until assigned.
 */
package app.core.util;

public class TextBundle {
  public String primaryText;
  public String secondaryText;
  public String tertiaryText;
  public String fourthText;
  public String fifthText;
}
