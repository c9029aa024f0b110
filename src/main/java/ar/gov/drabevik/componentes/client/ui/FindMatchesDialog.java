/*
 * Abstract base for a centered dialog that offers a list of matches. It lays out a comment label,
 * a ListBox of matches, a result HTML area and a right-aligned Aceptar/Cancelar row, and leaves
 * filling and button wiring to subclasses through the protected fields. Subclasses call show to
 * center the box on the visible page and dar_foco to move focus once rendering settles.
 */
package ar.gov.drabevik.componentes.client.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FocusWidget;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.VerticalPanel;

public abstract class FindMatchesDialog extends DialogBox 
{
  /**
   * Reads the document body's scroll offsets through JSNI so show can center the box inside the
   * visible part of a scrolled page instead of at the top of the document.
   */
  private native int getBodyScrollTop()/*-{  
  return $doc.body.scrollTop;  
  }-*/;  
  
  private native int getBodyScrollLeft()/*-{  
  return $doc.body.scrollLeft;  
  }-*/;

  protected VerticalPanel principal;
  protected HorizontalPanel buttonsPanel;
  
  protected Button aceptarButton;
  protected Button cancelarButton;
  
  protected ListBox matches;
  
  protected HTML resultadoLabel;
  
  protected Label comentario;
  
  // En caso de tener multiples botones de autocompletado en una misma pagina, entonces el id debe ser distinto
  protected int id_widget = 0;
  
  
  public FindMatchesDialog()
    { 
      contruir_dialog();
    }
  /**
   * id_widget is assigned before contruir_dialog because the debug ids built there read it; the
   * no-argument constructor leaves it at 0.
   */
  public FindMatchesDialog(int id_widget)
    { 
      this.id_widget = id_widget;
      contruir_dialog();
    }
  
  
  
  private void contruir_dialog(){
    
    principal = new VerticalPanel();
    
    buttonsPanel = new HorizontalPanel();

    aceptarButton = new Button("Aceptar");
    aceptarButton.ensureDebugId("aceptar_button"+id_widget);

    cancelarButton = new Button("Cancelar");
    cancelarButton.ensureDebugId("cancelar_button"+id_widget);

    matches = new ListBox();
    matches.ensureDebugId("listado_dialog"+id_widget);

    resultadoLabel = new HTML("");
    comentario = new Label("");

    
    principal.setHorizontalAlignment(HorizontalPanel.ALIGN_CENTER);
    principal.setSpacing(8);

    principal.add(comentario);
    principal.add(matches);
    principal.add(resultadoLabel);

    buttonsPanel.setSpacing(8);
    buttonsPanel.add(aceptarButton);
    buttonsPanel.add(cancelarButton);
    principal.add(buttonsPanel);
    principal.setCellHorizontalAlignment(buttonsPanel, HorizontalPanel.ALIGN_RIGHT);

    setWidget(principal);
    
  }
  
  
  
  public void show()
  {
    // super.show runs first so the box is attached and getOffsetWidth/Height return real sizes.
    // Example: client width 1000, box width 300 and scrollLeft 40 give left = 350 + 40 = 390.
    super.show();
    int left = (Window.getClientWidth() - getOffsetWidth()) / 2 + this.getBodyScrollLeft();
    int top = (Window.getClientHeight() - getOffsetHeight()) / 2 + this.getBodyScrollTop();
    setPopupPosition(left, top);
  }
  
  protected void dar_foco(final FocusWidget widget){
    // Deferred so focus is set after the current event and layout finish, for example when the
    // widget has just been made visible.
    Scheduler.get().scheduleDeferred(new Command() {
        public void execute() {
          widget.setFocus(true);
        }
    });
    
  }

  
}
