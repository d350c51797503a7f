// Stand-in for the AlvaZa editing engine SDK (com.alvaza): told when a template has been parsed.
package com.alvaza.models.template;

public interface ProgressListener {
    void onParsed(TemplateBuilder template);
}
