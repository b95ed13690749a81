/*
 * Adds an optional pointer-hover effect to a sheet through reflection, so nothing here links to
 * the hover library at compile time. attachHoverEffect must run first: it creates the effect
 * object only on a pad. The update, reset and dispatch methods do nothing until that object
 * exists. Class lookups that fail yield null, and the attach steps check each result before going
 * on.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VReflectionUtils;

import java.util.List;

public class SheetHoverHelper {
   /**
    * The reflected effect object; it stays null until attachHoverEffect succeeds, and the update,
    * reset and dispatch methods check it first.
    */
   private Object hoverEffect;
   /**
    * Starts true and no method here changes it, so hover support rests on the pad check alone.
    */
   private boolean enabled = true;

   private boolean isHoverSupported() {
      return VDeviceUtils.isPad() && this.enabled;
   }

   /**
    * Returns null instead of throwing when the class cannot be loaded, because any Exception from
    * Class.forName is caught.
    */
   private Class<?> loadClassByName(String className) {
      Class targetClass = null;

      try {
         targetClass = Class.forName(className);
      } catch (Exception e) {
         // class not available, null is returned
      }

      return targetClass;
   }

   public void updateTargetPosition(View container) {
      if (this.hoverEffect != null) {
         VReflectionUtils.invokeMethod(this.hoverEffect, "updateTargetsPosition", new Class[]{View.class}, new Object[]{container});
      }
   }

   public void addHoverTargets(ViewGroup container, List<View> views, List<Integer> lightStrips, List<Integer> shadowStrips, int windowMode) {
      // The scene object is created before the base Scene class is looked up. The call goes
      // through only if that class loads, and it then serves as the declared parameter type.
      Object scene = VReflectionUtils.newInstance("com.vivo.widget.hover.scene.SegmentScene", new Class[0], new Object[0]);
      Class<?> sceneClass = this.loadClassByName("com.vivo.widget.hover.base.Scene");
      if (sceneClass != null) {
         VReflectionUtils.invokeMethod(this.hoverEffect, "addHoverTargets", new Class[]{List.class, View.class, sceneClass, List.class, List.class, Integer.TYPE}, new Object[]{views, container, scene, lightStrips, shadowStrips, windowMode});
      }
   }

   public void attachHoverEffect(ViewGroup container, Context context) {
      // A second call after success does nothing, so each helper builds the effect only once.
      if (this.hoverEffect == null) {
         if (this.isHoverSupported()) {
            this.hoverEffect = VReflectionUtils.newInstance("com.vivo.widget.hover.HoverEffect", new Class[]{ViewGroup.class}, new Object[]{container});
            if (this.hoverEffect != null) {
               Object shadowHelper = VReflectionUtils.newInstance("com.vivo.widget.hover.core.MultiShadowHelper", new Class[]{Context.class}, new Object[]{context});
               if (shadowHelper != null) {
                  // The shadow helper is passed as this base type loaded by name; if that class
                  // fails to load, no helper is set.
                  Class<?> helperClass = this.loadClassByName("com.vivo.widget.hover.base.HoverEventHelper");
                  if (helperClass != null) {
                     VReflectionUtils.invokeMethod(this.hoverEffect, "setHoverEventHelper", new Class[]{helperClass}, new Object[]{shadowHelper});
                  }
               }
            }
         }
      }
   }

   public void dispatchHoverEvent(MotionEvent event) {
      // Dispatch also rechecks pad support, unlike updateTargetPosition and resetPointer.
      if (this.hoverEffect != null && this.isHoverSupported()) {
         VReflectionUtils.invokeMethod(this.hoverEffect, "dispatchHoverEvent", new Class[]{MotionEvent.class}, new Object[]{event});
      }
   }

   public void dispatchTouchEvent(MotionEvent event) {
      if (this.hoverEffect != null && this.isHoverSupported()) {
         VReflectionUtils.invokeMethod(this.hoverEffect, "dispatchTouchEvent", new Class[]{MotionEvent.class}, new Object[]{event});
      }
   }

   public void resetPointer(boolean success) {
      if (this.hoverEffect != null) {
         VReflectionUtils.invokeMethod(this.hoverEffect, "resetPointer", new Class[]{Boolean.TYPE}, new Object[]{success});
      }
   }

   public void updateAllTargetsPosition() {
      if (this.hoverEffect != null) {
         VReflectionUtils.invokeMethod(this.hoverEffect, "updateAllTargetsPosition", new Class[0], new Object[0]);
      }
   }
}
