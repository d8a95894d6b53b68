package app.core.util;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.button.MaterialButton;

/**
 * Helper class to apply the correct styles to a MaterialButton.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MaterialButtonHelper {

  public static final boolean hasLollipop = android.os.Build.VERSION.SDK_INT >= 21;

  public final MaterialButton button;
  public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final Rect bounds = new Rect();
  public final RectF strokeBounds = new RectF();

  public int insetLeft;
  public int insetRight;
  public int insetTop;
  public int insetBottom;

  public @Nullable
  GradientDrawable lollipopFillShape;
  public @Nullable
  GradientDrawable lollipopStrokeShape;
  public @Nullable
  GradientDrawable lollipopMaskShape;

  public int cornerRadius;

  @Nullable
  public ColorStateList backgroundTint;
  @Nullable
  public PorterDuff.Mode tintMode;
  @Nullable
  public ColorStateList strokeColor;
  public int strokeWidth;

  public @Nullable
  ColorStateList rippleColor;

  public @Nullable
  Drawable preLollipopFillDrawable;
  public @Nullable
  GradientDrawable preLollipopFillShape;
  public @Nullable
  Drawable preLollipopRippleDrawable;
  public @Nullable
  GradientDrawable preLollipopRippleShape;

  // Set once the background tint has been overwritten.
  public boolean backgroundOverwritten = false;

  public MaterialButtonHelper(MaterialButton button) {
    this.button = button;
  }

  public void loadFromAttributes(TypedArray attributes) {
    insetLeft =
        attributes.getDimensionPixelOffset(
            R.styleable.MaterialButton_android_insetLeft, 0);
    insetRight =
        attributes.getDimensionPixelOffset(
            R.styleable.MaterialButton_android_insetRight, 0);
    insetTop =
        attributes.getDimensionPixelOffset(
            R.styleable.MaterialButton_android_insetTop, 0);
    insetBottom =
        attributes.getDimensionPixelOffset(
            R.styleable.MaterialButton_android_insetBottom, 0);
    cornerRadius =
        attributes.getDimensionPixelSize(R.styleable.MaterialButton_cornerRadius, 0);
    strokeWidth =
        attributes.getDimensionPixelSize(R.styleable.MaterialButton_strokeWidth, 0);
    tintMode =
        TintModeParser.parseTintMode(
            attributes.getInt(R.styleable.MaterialButton_backgroundTintMode, -1),
            PorterDuff.Mode.SRC_IN);
    backgroundTint = AttributeUtils.getColorStateList(button.getContext(), attributes,
        R.styleable.MaterialButton_backgroundTint);
    strokeColor = AttributeUtils.getColorStateList(button.getContext(), attributes,
        R.styleable.MaterialButton_strokeColor);
    rippleColor = AttributeUtils.getColorStateList(button.getContext(), attributes,
        R.styleable.MaterialButton_rippleColor);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setColor(
        strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) :
            Color.TRANSPARENT);
    int paddingStart = ViewCompat.getPaddingStart(button);
    int paddingTop = button.getPaddingTop();
    int paddingEnd = ViewCompat.getPaddingEnd(button);
    int paddingBottom = button.getPaddingBottom();
    button.setBackground(hasLollipop ? createLollipopBackground() : createFallbackBackground());

    ViewCompat.setPaddingRelative(button,
        paddingStart + insetLeft,
        paddingTop + insetTop,
        paddingEnd + insetRight,
        paddingBottom + insetBottom);
  }

  public void setCornerRadius2(int cornerRadius) {
    if (this.cornerRadius != cornerRadius) {
      this.cornerRadius = cornerRadius;
      if (hasLollipop && lollipopFillShape != null
          && lollipopStrokeShape != null && lollipopMaskShape != null) {
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP) {
          getLollipopFillShape().setCornerRadius(cornerRadius + 0.00001F);
          getLollipopStrokeShape().setCornerRadius(cornerRadius + 0.00001F);
        }
        lollipopFillShape.setCornerRadius(cornerRadius + 0.00001F);
        lollipopStrokeShape.setCornerRadius(cornerRadius + 0.00001F);
        lollipopMaskShape.setCornerRadius(cornerRadius + 0.00001F);
      } else if (!hasLollipop && preLollipopFillShape != null
          && preLollipopRippleShape != null) {
        preLollipopFillShape.setCornerRadius(cornerRadius + 0.00001F);
        preLollipopRippleShape.setCornerRadius(cornerRadius + 0.00001F);
        button.invalidate();
      }
    }
  }

  public int getCornerRadius() {
    return cornerRadius;
  }

  public void setFillColor(int fillColor) {
    if (hasLollipop && lollipopFillShape != null) {
      lollipopFillShape.setColor(fillColor);
    } else if (!hasLollipop && preLollipopFillShape != null) {
      preLollipopFillShape.setColor(fillColor);
    }
  }

  public void setBackgroundTintList(@Nullable ColorStateList backgroundTint) {
    if (this.backgroundTint != backgroundTint) {
      this.backgroundTint = backgroundTint;
      if (hasLollipop) {
        applyTintToFillShape();
      } else if (preLollipopFillDrawable != null) {
        DrawableCompat.setTintList(preLollipopFillDrawable, backgroundTint);
      }
    }
  }

  public ColorStateList getBackgroundTintList() {
    return backgroundTint;
  }

  public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
    if (this.tintMode != tintMode) {
      this.tintMode = tintMode;
      if (hasLollipop) {
        applyTintToFillShape();
      } else if (preLollipopFillDrawable != null && tintMode != null) {
        DrawableCompat.setTintMode(preLollipopFillDrawable, tintMode);
      }
    }
  }

  public PorterDuff.Mode getBackgroundTintMode() {
    return tintMode;
  }

  public void setStrokeColor(@Nullable ColorStateList strokeColor) {
    if (this.strokeColor != strokeColor) {
      this.strokeColor = strokeColor;
      strokePaint.setColor(
          strokeColor != null ? strokeColor.getColorForState(button.getDrawableState(), 0) : 0);
      updateBackground();
    }
  }

  @Nullable
  public ColorStateList getStrokeColor() {
    return strokeColor;
  }

  public void setStrokeWidth(int strokeWidth) {
    if (this.strokeWidth != strokeWidth) {
      this.strokeWidth = strokeWidth;
      strokePaint.setStrokeWidth(strokeWidth);
      updateBackground();
    }
  }

  public int getStrokeWidth() {
    return strokeWidth;
  }

  public void setRippleColor(@Nullable ColorStateList rippleColor) {
    if (this.rippleColor != rippleColor) {
      this.rippleColor = rippleColor;
      if (hasLollipop && button.getBackground() instanceof RippleDrawable) {
        ((RippleDrawable) button.getBackground()).setColor(rippleColor);
      } else if (!hasLollipop && preLollipopRippleDrawable != null) {
        DrawableCompat.setTintList(preLollipopRippleDrawable, rippleColor);
      }
    }
  }

  @Nullable
  public ColorStateList getRippleColor() {
    return rippleColor;
  }

  public void drawStroke(@Nullable Canvas canvas) {
    if (canvas == null || strokeColor == null || strokeWidth <= 0) {
      return;
    }
    bounds.set(button.getBackground().getBounds());
    strokeBounds.set(
        bounds.left + (strokeWidth / 2f) + insetLeft,
        bounds.top + (strokeWidth / 2f) + insetTop,
        bounds.right - (strokeWidth / 2f) - insetRight,
        bounds.bottom - (strokeWidth / 2f) - insetBottom);
    float cornerRadius = this.cornerRadius - (strokeWidth / 2f);
    canvas.drawRoundRect(strokeBounds, cornerRadius, cornerRadius, strokePaint);
  }

  public void updateBounds(int height, int width) {
    if (this.lollipopMaskShape != null) {
      lollipopMaskShape.setBounds(insetLeft, insetTop, width - insetRight, height - insetBottom);
    }
  }

  public boolean isBackgroundOverwritten() {
    return backgroundOverwritten;
  }

  /** Overwrites the background tint and marks it as overwritten. */
  public void overwriteBackgroundTint() {
    this.backgroundOverwritten = true;
    button.setSupportBackgroundTintList(backgroundTint);
    button.setSupportBackgroundTintMode(tintMode);
  }

  public final void updateBackground() {
    if (hasLollipop && lollipopStrokeShape != null) {
      button.setBackground(createLollipopBackground());
    } else if (!hasLollipop) {
      button.invalidate();
    }
  }

  public final InsetDrawable wrapInset(Drawable drawable) {
    return new InsetDrawable(drawable, insetLeft, insetTop, insetRight, insetBottom);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final Drawable createLollipopBackground() {
    lollipopFillShape = new GradientDrawable();
    lollipopFillShape.setCornerRadius(cornerRadius + 0.00001F);
    lollipopFillShape.setColor(Color.WHITE);
    applyTintToFillShape();

    lollipopStrokeShape = new GradientDrawable();
    lollipopStrokeShape.setCornerRadius(cornerRadius + 0.00001F);
    lollipopStrokeShape.setColor(Color.TRANSPARENT);
    lollipopStrokeShape.setStroke(strokeWidth, strokeColor);
    InsetDrawable lollipopButtonBackground =
        wrapInset(new LayerDrawable(new Drawable[]{lollipopFillShape, lollipopStrokeShape}));
    lollipopMaskShape = new GradientDrawable();
    lollipopMaskShape.setCornerRadius(cornerRadius + 0.00001F);
    lollipopMaskShape.setColor(Color.WHITE);
    return new RippleBackgroundDrawable(
        ColorStateListHelper.createColorStateList(rippleColor),
        lollipopButtonBackground,
        lollipopMaskShape);
  }

  @Nullable
  public final GradientDrawable getLollipopFillShape() {
    if (!hasLollipop || button.getBackground() == null) {
      return null;
    }
    RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
    LayerDrawable layerDrawable =
        (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
    return (GradientDrawable) layerDrawable.getDrawable(0);
  }

  @Nullable
  public final GradientDrawable getLollipopStrokeShape() {
    if (!hasLollipop || button.getBackground() == null) {
      return null;
    }
    RippleDrawable rippleDrawable = (RippleDrawable) button.getBackground();
    LayerDrawable layerDrawable =
        (LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable();
    return (GradientDrawable) layerDrawable.getDrawable(1);
  }

  public final void applyTintToFillShape() {
    if (lollipopFillShape != null) {
      DrawableCompat.setTintList(lollipopFillShape, backgroundTint);
      if (tintMode != null) {
        DrawableCompat.setTintMode(lollipopFillShape, tintMode);
      }
    }
  }

  public final Drawable createFallbackBackground() {
    preLollipopFillShape = new GradientDrawable();
    preLollipopFillShape.setCornerRadius(cornerRadius + 0.00001F);
    preLollipopFillShape.setColor(Color.WHITE);
    preLollipopFillDrawable = DrawableCompat.wrap(preLollipopFillShape);
    DrawableCompat.setTintList(preLollipopFillDrawable, backgroundTint);
    if (tintMode != null) {
      DrawableCompat.setTintMode(preLollipopFillDrawable, tintMode);
    }

    preLollipopRippleShape = new GradientDrawable();
    preLollipopRippleShape.setCornerRadius(cornerRadius + 0.00001F);
    preLollipopRippleShape.setColor(Color.WHITE);
    preLollipopRippleDrawable = DrawableCompat.wrap(preLollipopRippleShape);
    DrawableCompat.setTintList(preLollipopRippleDrawable, rippleColor);
    LayerDrawable rippleDrawable =
        new LayerDrawable(
            new Drawable[]{
                preLollipopFillDrawable,
                preLollipopRippleDrawable});
    return wrapInset(rippleDrawable);
  }
}
