/*
 * Part of the stand-in backend (see StubServer): its ApplyRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class ApplyRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
