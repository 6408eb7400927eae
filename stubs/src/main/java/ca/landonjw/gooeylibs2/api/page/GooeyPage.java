// Stand-in for GooeyLibs' GooeyPage: a titled menu page over a template.
package ca.landonjw.gooeylibs2.api.page;

import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

public class GooeyPage {
    private final String title;
    private final ChestTemplate template;

    public GooeyPage(String title, ChestTemplate template) {
        this.title = title;
        this.template = template;
    }

    public String getTitle() {
        return title;
    }

    public ChestTemplate getTemplate() {
        return template;
    }
}
