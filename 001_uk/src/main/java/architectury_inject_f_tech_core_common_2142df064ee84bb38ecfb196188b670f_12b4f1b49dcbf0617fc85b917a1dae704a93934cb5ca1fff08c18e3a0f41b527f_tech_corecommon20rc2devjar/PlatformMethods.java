/*
 * Reports the platform this build targets; getCurrentTarget always returns the fixed string
 * "fabric".
 */
package architectury_inject_f_tech_core_common_2142df064ee84bb38ecfb196188b670f_12b4f1b49dcbf0617fc85b917a1dae704a93934cb5ca1fff08c18e3a0f41b527f_tech_corecommon20rc2devjar;

public final class PlatformMethods {
   public static String getCurrentTarget() {
      return "fabric";
   }
}
