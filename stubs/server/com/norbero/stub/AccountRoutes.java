/*
 * Part of the stand-in backend (see StubServer): its AccountRoutes paths.
 */
package com.norbero.stub;

import java.util.Map;

class AccountRoutes {

    static void register(Map<String, StubServer.Route> routes) {
    }
}
