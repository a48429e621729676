package stubserver;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Orders and appraisals that students make on the teacher's courses, with the teacher's replies (/teacher/orders/*, /teacher/appraise/*).
 * Orders and appraisals come from the seed or from test code (addOrder, addAppraisal); a picture
 * a student sent is given by its file name and served as a small placeholder PNG.
 */
public class OrderApi {

    private static final String DATE = "yyyy-MM-dd HH:mm";

    private final StubServer server;
    final List<Map<String, Object>> orders;
    final List<Map<String, Object>> appraises;

    OrderApi(final StubServer server) {
        this.server = server;
        orders = server.seedList("orders");
        appraises = server.seedList("appraises");
        for (Map<String, Object> order : orders) {
            order.put("avatar_small", served((String) order.get("avatar_small")));
        }
        for (Map<String, Object> appraise : appraises) {
            servePhotos(appraise);
        }
        server.route("/teacher/orders/cshowlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                int status = r.intParam("status", 1);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> course : server.courses.courses) {
                    if (!teacher.teacher_id.equals(course.get("teacher_id"))) {
                        continue;
                    }
                    boolean upcoming = time((String) course.get("start_date")) > System.currentTimeMillis();
                    if (status == 2 && !upcoming || status == 3 && upcoming) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<String, Object>(course);
                    item.put("has_payment", String.valueOf(paidOrders(course.get("course_id"))));
                    list.add(item);
                }
                return StubServer.ok("获取成功", page(list, "course_id", r));
            }
        });
        server.route("/teacher/orders/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                if (course(teacher, r.param("course_id")) == null) {
                    return StubServer.fail("课程不存在");
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> order : orders) {
                    if (String.valueOf(order.get("course_id")).equals(r.param("course_id"))) {
                        list.add(withCourse(order, teacher));
                    }
                }
                return StubServer.ok("获取成功", page(list, "orders_id", r));
            }
        });
        server.route("/teacher/orders/detail", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> order = order(teacher, r.param("id"));
                return order == null ? StubServer.fail("订单不存在") : StubServer.ok("获取成功", withCourse(order, teacher));
            }
        });
        server.route("/teacher/orders/cancel", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> order = order(teacher, r.param("id"));
                if (order == null || "4".equals(String.valueOf(order.get("orders_status")))) {
                    return StubServer.fail("订单不存在");
                }
                if ("3".equals(String.valueOf(order.get("orders_status")))) {
                    return StubServer.fail("订单已取消");
                }
                order.put("orders_status", 3);
                order.put("last_modified", now());
                return StubServer.ok("取消成功", null);
            }
        });
        server.route("/teacher/orders/delete", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> order = order(teacher, r.param("id"));
                if (order == null || "4".equals(String.valueOf(order.get("orders_status")))) {
                    return StubServer.fail("订单不存在");
                }
                order.put("orders_status", 4);
                order.put("last_modified", now());
                return StubServer.ok("删除成功", null);
            }
        });
        server.route("/teacher/appraise/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                if (course(teacher, r.param("course_id")) == null) {
                    return StubServer.fail("课程不存在");
                }
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> appraise : appraises) {
                    if (String.valueOf(appraise.get("course_id")).equals(r.param("course_id"))) {
                        list.add(appraise);
                    }
                }
                List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> appraise : page(list, "appraise_id", r)) {
                    Map<String, Object> shown = new LinkedHashMap<String, Object>(appraise);
                    Map<String, Object> comment = new LinkedHashMap<String, Object>();
                    comment.put("reply", shown.remove("reply"));
                    comment.put("appraise", shown);
                    comments.add(comment);
                }
                return StubServer.ok("获取成功", comments);
            }
        });
        server.route("/teacher/appraise/reply", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> appraise = StubServer.find(appraises, "appraise_id", r.param("appraise_id"));
                if (appraise == null || course(teacher, String.valueOf(appraise.get("course_id"))) == null) {
                    return StubServer.fail("评价不存在");
                }
                String content = r.param("content");
                if (StubServer.isEmpty(content)) {
                    return StubServer.fail("回复内容不能为空");
                }
                if (appraise.get("reply") != null) {
                    return StubServer.fail("该评价已回复");
                }
                Map<String, Object> reply = new LinkedHashMap<String, Object>();
                reply.put("reply_id", appraise.get("appraise_id"));
                reply.put("appraise_id", appraise.get("appraise_id"));
                reply.put("content", content);
                reply.put("date_added", now());
                appraise.put("reply", reply);
                return StubServer.ok("回复成功", reply);
            }
        });
    }

    /** The order area of the server (for tests). */
    public static OrderApi of(StubServer server) {
        return server.orders;
    }

    /**
     * A student orders the course: the fields (OrderItemModel's names) over defaults (a new
     * orders_id, unpaid status 1, bought now). Returns the stored order.
     */
    public Map<String, Object> addOrder(int courseId, Map<String, Object> fields) {
        synchronized (server) {
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("orders_id", String.valueOf(StubServer.nextId(orders, "orders_id")));
            order.put("course_id", String.valueOf(courseId));
            order.put("date_purchased", now());
            order.put("orders_status", 1);
            order.putAll(fields);
            order.put("avatar_small", served((String) order.get("avatar_small")));
            orders.add(order);
            return order;
        }
    }

    /** A student appraises the course with a score ("0.0" to "5.0") and the named photos. Returns it. */
    public Map<String, Object> addAppraisal(int courseId, String realName, String content, String score,
            String... photos) {
        synchronized (server) {
            Map<String, Object> appraise = new LinkedHashMap<String, Object>();
            appraise.put("appraise_id", String.valueOf(StubServer.nextId(appraises, "appraise_id")));
            appraise.put("course_id", String.valueOf(courseId));
            appraise.put("real_name", realName);
            appraise.put("date_added", now());
            appraise.put("content", content);
            appraise.put("score", score);
            List<Object> images = new ArrayList<Object>();
            for (String photo : photos) {
                Map<String, Object> image = new LinkedHashMap<String, Object>();
                image.put("image_url", photo);
                images.add(image);
            }
            appraise.put("images", images);
            servePhotos(appraise);
            appraises.add(appraise);
            return appraise;
        }
    }

    /** The stored order, or null. */
    public Map<String, Object> order(String ordersId) {
        synchronized (server) {
            return StubServer.find(orders, "orders_id", ordersId);
        }
    }

    /** The stored appraisal (with its "reply" once answered), or null. */
    public Map<String, Object> appraisal(String appraiseId) {
        synchronized (server) {
            return StubServer.find(appraises, "appraise_id", appraiseId);
        }
    }

    private Map<String, Object> course(AccountApi.Teacher teacher, String courseId) {
        return StubServer.findOwned(server.courses.courses, "course_id", courseId, teacher);
    }

    /** The order, if it is on one of the teacher's courses. */
    private Map<String, Object> order(AccountApi.Teacher teacher, String ordersId) {
        Map<String, Object> order = StubServer.find(orders, "orders_id", ordersId);
        return order != null && course(teacher, String.valueOf(order.get("course_id"))) != null ? order : null;
    }

    private int paidOrders(Object courseId) {
        int paid = 0;
        for (Map<String, Object> order : orders) {
            if (String.valueOf(order.get("course_id")).equals(String.valueOf(courseId))
                    && "2".equals(String.valueOf(order.get("orders_status")))) {
                paid++;
            }
        }
        return paid;
    }

    /** The order as the app reads it: with its course's and teacher's fields. */
    private Map<String, Object> withCourse(Map<String, Object> order, AccountApi.Teacher teacher) {
        Map<String, Object> full = new LinkedHashMap<String, Object>(order);
        Map<String, Object> course = StubServer.find(server.courses.courses, "course_id", order.get("course_id"));
        full.put("products_name", course.get("course_title"));
        for (String field : new String[] { "start_date", "full_address", "teacher_id", "teacher_name", "mobile",
                "teach_type", "teach_mode", "fit_age", "all_amount", "pre_amount", "brife", "deposit_percent" }) {
            full.put(field, course.get(field));
        }
        full.put("t_avatar_small", teacher.info.get("avatar_small"));
        full.put("t_sex", teacher.info.get("sex"));
        return full;
    }

    /** Sorted by the id field ("desc" or ascending), then the asked page (limit 0: all). */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, final String idField,
            StubServer.Request r) {
        final boolean desc = "desc".equals(r.param("order"));
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = Long.compare(Long.parseLong(String.valueOf(a.get(idField))),
                        Long.parseLong(String.valueOf(b.get(idField))));
                return desc ? -c : c;
            }
        });
        int limit = r.intParam("limit", 0);
        if (limit <= 0) {
            return list;
        }
        int from = Math.max(0, (r.intParam("page", 1) - 1) * limit);
        return new ArrayList<Map<String, Object>>(list.subList(Math.min(from, list.size()),
                Math.min(from + limit, list.size())));
    }

    private void servePhotos(Map<String, Object> appraise) {
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> images = (List<Map<String, Object>>) appraise.get("images");
        for (Map<String, Object> image : images) {
            image.put("image_url", served((String) image.get("image_url")));
        }
    }

    /** A picture named by its file name, as the URL the server serves it at; URLs and null stay. */
    private String served(String name) {
        if (name == null || name.isEmpty() || name.contains("://")) {
            return name;
        }
        try {
            BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(0x88AACC));
            g.fillRect(0, 0, 40, 40);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return server.saveFile(png.toByteArray(), name);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String now() {
        return new SimpleDateFormat(DATE).format(new Date());
    }

    private static long time(String date) {
        try {
            return new SimpleDateFormat(DATE).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
