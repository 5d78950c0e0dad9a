/*
 * Receives Event objects and a set of string labels; the nested default ignores events and
 * discards any labels given.
 */
package app.ast.visitor;

import java.util.Set;

public interface EventListener {
    
    void handleEvent(Event event);
    void setLabels(Set<String> lables);  

    class DefaultEventListener implements EventListener {

        @Override
        public void handleEvent(Event event) {
        }

        @Override
        public void setLabels(Set<String> lables) {
        
        }

       
    } 

}
