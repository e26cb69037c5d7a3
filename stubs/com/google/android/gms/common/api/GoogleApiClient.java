// Stand-in for the Play services client, which can't be had here. It keeps what the
// Games stand-in was sent through it, where a caller can read it back.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GoogleApiClient {
    public final Set<String> unlocked = new LinkedHashSet<>();
    public final Map<String, Integer> steps = new HashMap<>();
    public final Map<String, Long> scores = new HashMap<>();
}
