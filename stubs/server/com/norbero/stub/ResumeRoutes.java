/*
 * Part of the stand-in backend (see StubServer): its ResumeRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class ResumeRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
