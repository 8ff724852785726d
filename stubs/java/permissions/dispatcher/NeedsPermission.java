// Stand-in for permissions.dispatcher.NeedsPermission (PermissionsDispatcher): marks the method that needs the
// permissions; the XxxPermissionsDispatcher classes are written by hand in the app (no annotation processor).
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value();
}
