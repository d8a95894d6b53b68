/*
 * Holds the permission names the package requests and its target SDK level. Both stay empty or
 * zero when the package lookup fails.
 */
package app.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app's manifest declares for the permission checks.
 */
public class ManifestInfo {
    public final List<String> permissions = new ArrayList<>();
    public int targetSdkVersion;
}
