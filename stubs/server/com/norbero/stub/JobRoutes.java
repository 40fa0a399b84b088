/*
 * Part of the stand-in backend (see StubServer): the job search (jobs.php: filters, keyword,
 * urgent jobs, one company's jobs, order and paging), a job's details (jobs-show.php) and a
 * company's profile (company-show.php), over the tables "jobs" and "companies".
 */
package com.norbero.stub;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSONObject;

class JobRoutes {

    /** Request key of each equality filter of jobs.php and the category type of its values. */
    private static final String[] FILTERS = {"category", "subclass", "district", "sdistrict", "trade", "nature",
        "education", "wage", "experience", "uid", "emergency"};

    static void register(Map<String, StubServer.Route> routes) {
        routes.put("/android/jobs.php", JobRoutes::jobs);
        routes.put("/android/jobs-show.php", JobRoutes::show);
        routes.put("/android/company-show.php", JobRoutes::company);
    }

    /**
     * The jobs matching every filter given ("", "0" or null mean none), the key
     * in the job's or company's name, settr = refreshed in the last settr days; ordered by
     * displayorder ("rtime" is refreshtime), from start, row of them.
     */
    static Object jobs(StubServer.Request request) {
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; i < StubServer.STORE.table("jobs").size(); i++) {
            JSONObject job = StubServer.STORE.table("jobs").getJSONObject(i);
            if (matches(request, job)) {
                found.add(job);
            }
        }
        String order = request.get("displayorder");
        Store.order(found, order == null ? null : order.replaceFirst("^rtime>", "refreshtime>"));
        if ("1".equals(request.get("rand"))) { // shake: a random job
            java.util.Collections.shuffle(found);
        }
        return StubServer.ok(Store.page(found, request.getInt("start", 0), request.getInt("row", 10)));
    }

    private static boolean matches(StubServer.Request request, JSONObject job) {
        for (String filter : FILTERS) {
            String value = request.get(filter);
            if (!Store.none(value) && !value.equals(job.getString(filter))) {
                return false;
            }
        }
        String key = request.get("key");
        if (key != null && !key.isEmpty() && !String.valueOf(job.getString("jobs_name")).contains(key)
                && !String.valueOf(job.getString("companyname")).contains(key)) {
            return false;
        }
        int days = request.getInt("settr", 0);
        return days <= 0 || String.valueOf(job.getString("refreshtime"))
                .compareTo(LocalDate.now().minusDays(days).toString()) >= 0;
    }

    /** One job by id, with its company's name; each showing counts a click. */
    static Object show(StubServer.Request request) {
        JSONObject job = StubServer.STORE.find("jobs", "id", request.get("id"));
        if (job == null) {
            return StubServer.fail("职位不存在");
        }
        job.put("click", String.valueOf(job.getIntValue("click") + 1));
        JSONObject company = StubServer.STORE.find("companies", "id", job.getString("company_id"));
        if (company != null && job.getString("companyname") == null) {
            job.put("companyname", company.getString("companyname"));
        }
        return StubServer.ok(job);
    }

    /** One company by id; each showing counts a click. */
    static Object company(StubServer.Request request) {
        JSONObject company = StubServer.STORE.find("companies", "id", request.get("id"));
        if (company == null) {
            return StubServer.fail("企业不存在");
        }
        company.put("click", String.valueOf(company.getIntValue("click") + 1));
        return StubServer.ok(company);
    }
}
