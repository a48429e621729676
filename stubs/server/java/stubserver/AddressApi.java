package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The teacher's teaching addresses (/teacher/address/*). full_address is put together from what
 * the teacher entered (province, city, zone, street, detail); one address at most is the default.
 */
public class AddressApi {

    public final List<Map<String, Object>> addresses;

    AddressApi(final StubServer server) {
        addresses = server.seedList("addresses");
        server.route("/teacher/address/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                return StubServer.ok("获取成功", StubServer.page(StubServer.owned(addresses, teacher), r));
            }
        });
        server.route("/teacher/address/detail", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> address = StubServer.findOwned(addresses, "address_id", r.param("id"), teacher);
                return address == null ? StubServer.fail("地址不存在") : StubServer.ok("获取成功", address);
            }
        });
        server.route("/teacher/address/add", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                String refusal = check(r);
                if (refusal != null) {
                    return StubServer.fail(refusal);
                }
                Map<String, Object> address = new LinkedHashMap<String, Object>();
                address.put("address_id", String.valueOf(StubServer.nextId(addresses, "address_id")));
                address.put("teacher_id", teacher.teacher_id);
                fill(address, r, teacher);
                addresses.add(address);
                return StubServer.ok("添加成功", address);
            }
        });
        server.route("/teacher/address/edit", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> address = StubServer.findOwned(addresses, "address_id", r.param("id"), teacher);
                if (address == null) {
                    return StubServer.fail("地址不存在");
                }
                String refusal = check(r);
                if (refusal != null) {
                    return StubServer.fail(refusal);
                }
                fill(address, r, teacher);
                return StubServer.ok("修改成功", address);
            }
        });
        server.route("/teacher/address/delete", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                List<Map<String, Object>> gone = SubjectApi.listed(StubServer.owned(addresses, teacher), "address_id", r.param("id"));
                if (gone == null) {
                    return StubServer.fail("地址不存在");
                }
                addresses.removeAll(gone);
                // The app shows data, not msg, after a delete.
                return StubServer.ok("删除成功", "删除成功");
            }
        });
    }

    /** The teacher's addresses, in the order they were made. */
    private static String check(StubServer.Request r) {
        if (StubServer.isEmpty(r.param("name"))) {
            return "请输入地址名称";
        }
        if (StubServer.isEmpty(r.param("street"))) {
            return "请输入地址";
        }
        if (StubServer.isEmpty(r.param("address"))) {
            return "请输入详细地址";
        }
        return null;
    }

    private void fill(Map<String, Object> address, StubServer.Request r, AccountApi.Teacher teacher) {
        for (String field : new String[] { "name", "province", "city", "zone", "street", "address", "postal_code",
                "lat", "lng" }) {
            // lat and lng are left out of the form until the teacher has located.
            if (r.has(field)) {
                address.put(field, r.param(field));
            }
        }
        StringBuilder full = new StringBuilder();
        for (String part : new String[] { "province", "city", "zone", "street", "address" }) {
            if (address.get(part) != null) {
                full.append(address.get(part));
            }
        }
        address.put("full_address", full.toString());
        boolean isDefault = "1".equals(r.param("is_default"));
        if (isDefault) {
            for (Map<String, Object> other : StubServer.owned(addresses, teacher)) {
                other.put("is_default", "0");
            }
        }
        address.put("is_default", isDefault ? "1" : "0");
    }
}
