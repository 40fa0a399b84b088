/*
 * Part of the stand-in backend (see StubServer): its PersonalRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class PersonalRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
