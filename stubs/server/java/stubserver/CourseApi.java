package stubserver;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Courses, their timetable (syllabus) and photos (/teacher/course/*, /teacher/syllabus/*, /open/course/*).
 * A course's timetable is generated from its frequency, repeat count and start date when it is
 * added, and again when its start date is edited. Dates travel as "yyyy-MM-dd HH:mm".
 */
public class CourseApi {

    static final String DATE = "yyyy-MM-dd HH:mm";

    final List<Map<String, Object>> courses;
    final List<Map<String, Object>> syllabus = new ArrayList<Map<String, Object>>();

    CourseApi(final StubServer server) {
        courses = server.seedList("courses");
        for (Map<String, Object> course : courses) {
            generateSyllabus(course);
        }
        server.route("/teacher/course/add", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> subject = StubServer.find(server.subjects.subjects, "ts_id", r.param("ts_id"));
                if (subject == null || !teacher.teacher_id.equals(subject.get("teacher_id"))) {
                    return StubServer.fail("科目不存在");
                }
                if (parseDate(r.param("start_date")) == null) {
                    return StubServer.fail("开始时间格式不正确");
                }
                if (weekdays(r.param("frequency"), Calendar.MONDAY) == null) {
                    return StubServer.fail("重复频次不正确");
                }
                if (number(r.param("repeat_count")) < 1) {
                    return StubServer.fail("重复次数不正确");
                }
                Map<String, Object> course = new LinkedHashMap<String, Object>();
                course.put("course_id", StubServer.nextId(courses, "course_id"));
                course.put("teacher_id", teacher.teacher_id);
                for (String field : new String[] { "ts_id", "course_title", "teacher_name", "mobile", "teach_type",
                        "teach_mode", "admissions", "audition", "fit_age", "all_amount", "pre_amount", "frequency",
                        "repeat_count", "start_date", "deposit_percent" }) {
                    course.put(field, r.param(field));
                }
                course.put("subject_name", subject.get("subject_name"));
                course.put("period", subject.get("period"));
                course.put("brife", subject.get("brife"));
                setAddress(course, server, String.valueOf(subject.get("address_id")));
                // The subject's price is per period; its discount and the deposit are percents.
                double total = number(subject.get("price")) * number(course.get("all_amount"));
                double special = total * number(subject.get("discount")) / 100;
                DecimalFormat money = new DecimalFormat("0.##");
                course.put("total_price", money.format(total));
                course.put("special_price", money.format(special));
                course.put("deposit_price", money.format(special * number(course.get("deposit_percent")) / 100));
                course.put("create_time", new SimpleDateFormat(DATE).format(new Date()));
                course.put("has_payment", "0");
                course.put("reserve", 0);
                course.put("status", 1);
                courses.add(course);
                generateSyllabus(course);
                return StubServer.ok("课程已添加，请确认课表", course);
            }
        });
        server.route("/teacher/course/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                final boolean asc = "asc".equals(r.param("order"));
                int from = r.intParam("id", 0);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> course : courses) {
                    int id = (int) number(course.get("course_id"));
                    if (teacher.teacher_id.equals(course.get("teacher_id")) && (from <= 0 || (asc ? id > from : id < from))) {
                        list.add(course);
                    }
                }
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        int order = Double.compare(number(a.get("course_id")), number(b.get("course_id")));
                        return asc ? order : -order;
                    }
                });
                return StubServer.ok("获取成功", limit(list, r.intParam("limit", 0)));
            }
        });
        server.route("/teacher/course/detail", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> course = StubServer.findOwned(courses, "course_id", r.param("id"), teacher);
                return course == null ? StubServer.fail("课程不存在") : StubServer.ok("获取成功", course);
            }
        });
        server.route("/teacher/course/edit", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> course = StubServer.findOwned(courses, "course_id", r.param("id"), teacher);
                if (course == null) {
                    return StubServer.fail("课程不存在");
                }
                if (parseDate(r.param("start_date")) == null) {
                    return StubServer.fail("开始时间格式不正确");
                }
                Map<String, Object> address = StubServer.find(server.addresses.addresses, "address_id", r.param("address_id"));
                if (address == null || !teacher.teacher_id.equals(address.get("teacher_id"))) {
                    return StubServer.fail("地址不存在");
                }
                course.put("teach_mode", r.param("teach_mode"));
                course.put("admissions", r.param("admissions"));
                course.put("audition", r.param("audition"));
                setAddress(course, server, r.param("address_id"));
                if (!r.param("start_date").equals(course.get("start_date"))) {
                    course.put("start_date", r.param("start_date"));
                    generateSyllabus(course);
                }
                for (Map<String, Object> entry : syllabusOf(course)) {
                    entry.put("full_address", course.get("full_address"));
                }
                return StubServer.ok("修改成功，请确认课表", course);
            }
        });
        server.route("/teacher/course/publish", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> course = StubServer.findOwned(courses, "course_id", r.param("id"), teacher);
                if (course == null) {
                    return StubServer.fail("课程不存在");
                }
                course.put("status", 0);
                return StubServer.ok("发布成功", course);
            }
        });
        server.route("/teacher/course/delete", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> course = StubServer.find(courses, "course_id", r.param("id"));
                if (course == null || !teacher.teacher_id.equals(course.get("teacher_id"))) {
                    return StubServer.fail("课程不存在");
                }
                courses.remove(course);
                syllabus.removeAll(syllabusOf(course));
                return StubServer.ok("课程已取消", null);
            }
        });
        server.route("/teacher/syllabus/showlist", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> course = StubServer.findOwned(courses, "course_id", r.param("course_id"), teacher);
                return course == null ? StubServer.fail("课程不存在") : listSyllabus(course, r);
            }
        });
        server.route("/open/course/syllabus", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                Map<String, Object> course = StubServer.find(courses, "course_id", r.param("course_id"));
                return course == null ? StubServer.fail("课程不存在") : listSyllabus(course, r);
            }
        });
        server.route("/teacher/syllabus/delete", new StubServer.TeacherHandler() {
            public Object handle(StubServer.Request r, AccountApi.Teacher teacher) {
                Map<String, Object> course = StubServer.findOwned(courses, "course_id", r.param("course_id"), teacher);
                Map<String, Object> entry = course == null ? null
                        : StubServer.find(syllabusOf(course), "syllabus_id", r.param("id"));
                if (entry == null) {
                    return StubServer.fail("课表不存在");
                }
                syllabus.remove(entry);
                return StubServer.ok("删除成功", null);
            }
        });
        server.route("/open/course/photos", new StubServer.Handler() {
            public Object handle(StubServer.Request r) {
                Map<String, Object> course = StubServer.find(courses, "course_id", r.param("course_id"));
                if (course == null) {
                    return StubServer.fail("课程不存在");
                }
                // A course shows the pictures of the subject it was made from.
                Map<String, Object> subject = StubServer.find(server.subjects.subjects, "ts_id", course.get("ts_id"));
                Object images = subject == null ? null : subject.get("images");
                return StubServer.ok("获取成功", images == null ? new ArrayList<Object>() : images);
            }
        });
    }

    private static void setAddress(Map<String, Object> course, StubServer server, String addressId) {
        Map<String, Object> address = StubServer.find(server.addresses.addresses, "address_id", addressId);
        course.put("address_id", addressId);
        course.put("full_address", address == null ? null : address.get("full_address"));
    }

    private List<Map<String, Object>> syllabusOf(Map<String, Object> course) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> entry : syllabus) {
            if (String.valueOf(entry.get("course_id")).equals(String.valueOf(course.get("course_id")))) {
                list.add(entry);
            }
        }
        return list;
    }

    /** The course's lessons from start_time on (all for ""), in start order, at most limit of them. */
    private Object listSyllabus(Map<String, Object> course, StubServer.Request r) {
        String from = r.param("start_time");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> entry : syllabusOf(course)) {
            if (from == null || from.isEmpty() || String.valueOf(entry.get("start_time")).compareTo(from) >= 0) {
                list.add(entry);
            }
        }
        // Generated in start order; the dates' text sorts as the dates do.
        return StubServer.ok("获取成功", StubServer.page(list, r));
    }

    /**
     * Replaces the course's lessons: on each chosen weekday from the start date on, for repeat_count
     * weeks ("只上一次": one lesson a week on the start date's weekday), until the lessons hold
     * all_amount periods. A lesson lasts pre_amount periods of `period` minutes.
     */
    void generateSyllabus(Map<String, Object> course) {
        syllabus.removeAll(syllabusOf(course));
        Date start = parseDate((String) course.get("start_date"));
        Calendar day = Calendar.getInstance();
        day.setTime(start);
        List<Integer> weekdays = weekdays((String) course.get("frequency"), day.get(Calendar.DAY_OF_WEEK));
        int perLesson = Math.max(1, (int) number(course.get("pre_amount")));
        int lessons = (int) Math.ceil(number(course.get("all_amount")) / perLesson);
        int minutes = perLesson * (course.get("period") == null ? 60 : (int) number(course.get("period")));
        SimpleDateFormat format = new SimpleDateFormat(DATE);
        int days = 7 * (int) number(course.get("repeat_count"));
        int nextId = StubServer.nextId(syllabus, "syllabus_id");
        for (int i = 0; i < days && lessons > 0; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            if (!weekdays.contains(day.get(Calendar.DAY_OF_WEEK))) {
                continue;
            }
            Map<String, Object> entry = new LinkedHashMap<String, Object>();
            entry.put("syllabus_id", nextId++);
            entry.put("course_id", course.get("course_id"));
            entry.put("subject_name", course.get("subject_name"));
            entry.put("full_address", course.get("full_address"));
            entry.put("start_time", format.format(day.getTime()));
            entry.put("end_time", format.format(new Date(day.getTimeInMillis() + minutes * 60000L)));
            syllabus.add(entry);
            lessons--;
        }
    }

    /**
     * The Calendar weekdays a frequency names: the four the app offers, or custom day numbers
     * "1,3,5" (1 = Monday); null if it names none.
     */
    static List<Integer> weekdays(String frequency, int startWeekday) {
        List<Integer> days = new ArrayList<Integer>();
        if ("只上一次".equals(frequency)) {
            days.add(startWeekday);
        } else if ("周一到周五".equals(frequency)) {
            Collections.addAll(days, Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                    Calendar.FRIDAY);
        } else if ("周末两天".equals(frequency)) {
            Collections.addAll(days, Calendar.SATURDAY, Calendar.SUNDAY);
        } else if ("每天".equals(frequency)) {
            for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
                days.add(d);
            }
        } else if (frequency != null) {
            for (String number : frequency.split(",")) {
                try {
                    int n = Integer.parseInt(number.trim());
                    if (n < 1 || n > 7) {
                        return null;
                    }
                    days.add(n % 7 + 1);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return days.isEmpty() ? null : days;
    }

    static Date parseDate(String text) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE);
            format.setLenient(false);
            return text == null ? null : format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static double number(Object value) {
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<Map<String, Object>> limit(List<Map<String, Object>> list, int limit) {
        return limit > 0 && list.size() > limit ? new ArrayList<Map<String, Object>>(list.subList(0, limit)) : list;
    }
}
