package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The teacher's subjects and their pictures, and the subject-type tree (/teacher/subject/*, /open/subject/*).
 * A picture is uploaded first and kept for its teacher; add and edit then attach the pictures
 * whose ids they list.
 */
public class SubjectApi {

    public final List<Map<String, Object>> subjects;
    /** Uploaded subject pictures: image_id, image_url and the teacher's teacher_id. */
    public final List<Map<String, Object>> pictures = new ArrayList<Map<String, Object>>();
    private final List<Object> tree;
    private final StubServer server;

    @SuppressWarnings("unchecked")
    SubjectApi(final StubServer server) {
        this.server = server;
        subjects = server.seedList("subjects");
        tree = (List<Object>) StubServer.plain(server.seed.get("subject_tree"));
        for (Map<String, Object> subject : subjects) {
            for (Map<String, Object> image : images(subject)) {
                Map<String, Object> picture = new LinkedHashMap<String, Object>(image);
                picture.put("teacher_id", subject.get("teacher_id"));
                pictures.add(picture);
            }
        }
        server.route("/open/subject/getchildstree", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                return StubServer.ok("获取成功", tree);
            }
        });
        server.route("/teacher/subject/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                List<Map<String, Object>> list = StubServer.page(StubServer.owned(subjects, teacher), r);
                for (Map<String, Object> subject : list) {
                    refreshAddress(subject);
                }
                return StubServer.ok("获取成功", list);
            }
        });
        server.route("/teacher/subject/detail", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> subject = StubServer.findOwned(subjects, "ts_id", r.param("id"), teacher);
                if (subject == null) {
                    return StubServer.fail("科目不存在");
                }
                refreshAddress(subject);
                return StubServer.ok("获取成功", subject);
            }
        });
        server.route("/teacher/subject/add", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> subject = new LinkedHashMap<String, Object>();
                subject.put("ts_id", String.valueOf(StubServer.nextId(subjects, "ts_id")));
                subject.put("teacher_id", teacher.teacher_id);
                String refusal = fill(subject, r, teacher);
                if (refusal != null) {
                    return StubServer.fail(refusal);
                }
                subjects.add(subject);
                return StubServer.ok("添加成功", subject);
            }
        });
        server.route("/teacher/subject/edit", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> subject = StubServer.findOwned(subjects, "ts_id", r.param("id"), teacher);
                if (subject == null) {
                    return StubServer.fail("科目不存在");
                }
                // Checked on a copy, so a refused edit changes nothing.
                Map<String, Object> changed = new LinkedHashMap<String, Object>(subject);
                String refusal = fill(changed, r, teacher);
                if (refusal != null) {
                    return StubServer.fail(refusal);
                }
                subject.putAll(changed);
                return StubServer.ok("修改成功", subject);
            }
        });
        server.route("/teacher/subject/delete", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                List<Map<String, Object>> gone = listed(StubServer.owned(subjects, teacher), "ts_id", r.param("id"));
                if (gone == null) {
                    return StubServer.fail("科目不存在");
                }
                subjects.removeAll(gone);
                return StubServer.ok("删除成功", null);
            }
        });
        server.route("/teacher/subject/imgupload", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                StubServer.Part photo = r.file("photo");
                if (photo == null || photo.data.length == 0) {
                    return StubServer.fail("请选择图片");
                }
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("image_id", String.valueOf(StubServer.nextId(pictures, "image_id")));
                image.put("image_url", server.saveFile(photo.data, photo.fileName));
                Map<String, Object> picture = new LinkedHashMap<String, Object>(image);
                picture.put("teacher_id", teacher.teacher_id);
                pictures.add(picture);
                return StubServer.ok("上传成功", image);
            }
        });
        server.route("/teacher/subject/imgdel", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> picture = StubServer.find(pictures, "image_id", r.param("id"));
                if (picture == null || !teacher.teacher_id.equals(picture.get("teacher_id"))) {
                    return StubServer.fail("图片不存在");
                }
                pictures.remove(picture);
                for (Map<String, Object> subject : subjects) {
                    images(subject).remove(StubServer.find(images(subject), "image_id", picture.get("image_id")));
                }
                return StubServer.ok("删除成功", null);
            }
        });
    }

    /** Sets the fields of an added or edited subject from the form; a refusal's text, or null. */
    private String fill(Map<String, Object> subject, StubServer.Request r, AccountApi.Teacher teacher) {
        Map<String, Object> type = findType(tree, r.param("subject_id"));
        if (type == null) {
            return "请选择科目分类";
        }
        Map<String, Object> address = StubServer.findOwned(server.addresses.addresses, "address_id",
                r.param("address_id"), teacher);
        if (address == null) {
            return "请选择地址";
        }
        if (StubServer.isEmpty(r.param("price"))) {
            return "请输入费用";
        }
        if (StubServer.isEmpty(r.param("period"))) {
            return "请输入时长";
        }
        if (StubServer.isEmpty(r.param("brife"))) {
            return "请输入描述内容";
        }
        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
        String ids = r.param("image_ids");
        if (!StubServer.isEmpty(ids)) {
            for (String id : ids.split(",")) {
                Map<String, Object> picture = StubServer.find(pictures, "image_id", id.trim());
                if (picture == null || !teacher.teacher_id.equals(picture.get("teacher_id"))) {
                    return "图片不存在";
                }
                Map<String, Object> image = new LinkedHashMap<String, Object>(picture);
                image.remove("teacher_id");
                images.add(image);
            }
        }
        subject.put("subject_id", type.get("subject_id"));
        subject.put("subject_name", type.get("subject_name"));
        subject.put("address_id", address.get("address_id"));
        subject.put("full_address", address.get("full_address"));
        subject.put("price", r.param("price"));
        subject.put("discount", StubServer.isEmpty(r.param("discount")) ? "100" : r.param("discount"));
        subject.put("period", r.param("period"));
        subject.put("brife", r.param("brife"));
        subject.put("images", images);
        return null;
    }

    /** A subject shows its address as the address reads now. */
    private void refreshAddress(Map<String, Object> subject) {
        Map<String, Object> address = StubServer.find(server.addresses.addresses, "address_id",
                subject.get("address_id"));
        if (address != null) {
            subject.put("full_address", address.get("full_address"));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> findType(List<Object> nodes, String id) {
        if (nodes == null || id == null) {
            return null;
        }
        for (Object node : nodes) {
            Map<String, Object> type = (Map<String, Object>) node;
            if (id.equals(String.valueOf(type.get("subject_id")))) {
                return type;
            }
            Map<String, Object> found = findType((List<Object>) type.get("child"), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> images(Map<String, Object> subject) {
        if (subject.get("images") == null) {
            subject.put("images", new ArrayList<Map<String, Object>>());
        }
        return (List<Map<String, Object>>) subject.get("images");
    }


    /** The entries a comma-joined id list names; null when it names none or one that isn't there. */
    static List<Map<String, Object>> listed(List<Map<String, Object>> entries, String idField, String ids) {
        if (StubServer.isEmpty(ids)) {
            return null;
        }
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (String id : ids.split(",")) {
            Map<String, Object> entry = StubServer.find(entries, idField, id.trim());
            if (entry == null) {
                return null;
            }
            list.add(entry);
        }
        return list;
    }
}
