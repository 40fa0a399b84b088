/*
 * Part of the stand-in backend (see StubServer): its ResumeEditRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class ResumeEditRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
