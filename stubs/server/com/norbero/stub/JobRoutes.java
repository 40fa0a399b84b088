/*
 * Part of the stand-in backend (see StubServer): its JobRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class JobRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
