/*
 * Part of the stand-in backend (see StubServer): its CompanyRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class CompanyRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
