package ar.gov.drabevik.componentes.client.ui;

import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultorKeywords;
import ar.gov.drabevik.componentes.client.interfaces.ProxyConsultorKeywordsAsync;
import ar.gov.drabevik.gwt.client.ui.ListBoxDrabevik;
import ar.gov.drabevik.gwt.client.ui.MensajeDialog;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextArea;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Clase para realizar búsqueda de keywords.
 */
public class ConsultorKeywords extends Composite 
{
  
  // Cuerpo de la clase
  private HorizontalPanel cuerpo;
  
  // Ingreso de las keywords fuente
  private TextArea fuente;
  
  // Botones para realizar las distintas acciones
  private VerticalPanel botones;
  private Button agregar;
  private Button quitar;
  
  // Listado de keywords de destino
  private ListBoxDrabevik destino;
  
  // Proxy para realizar las búsquedas en el servidor
  private ProxyConsultorKeywordsAsync proxy;
  
  // Popup que muestra las sugerencias obtenidas desde el servidor
  private DialogBox popup;
  
  
  /**
   * Constructor de la clase.
   */
  public ConsultorKeywords()
    {
      inicializar();
      
      crear();
    }
  
    
  
  /**
   * Constructor de la clase. Inicializa con las keywords seteadas
   */
    public ConsultorKeywords(Set<String> keywords)
    {
      inicializar();
      
      crear();
      
      // Keywords are added as given, with no lowercasing or duplicate check.
      for(String str : keywords)
      {
        destino.addItem(str);
      }
    }

  /**
   * Crea y configura el contenido de la pantalla.
   */
  private void crear()
    {
      // Creamos el panel para la fuente
      fuente = new TextArea();
      fuente.setHeight("70px");
      fuente.setWidth("150px");
      
      // Creamos los botones
      agregar = new Button("Agregar...");
      agregar.setWidth("80px");
      
      quitar = new Button("Quitar");
      quitar.setWidth("80px");
      
      
      botones = new VerticalPanel();
      botones.setSpacing(3);
      botones.add(agregar);
      botones.add(quitar);
      
      // Creamos el panel para el destino
      destino = new ListBoxDrabevik(true);
      destino.setHeight("70px");
      destino.setWidth("150px");
      
      cuerpo = new HorizontalPanel();
      cuerpo.setStyleName("PanelExpandido");
      // Agregamos todos los widgets al panel
      cuerpo.add(fuente);
      cuerpo.add(botones);
      cuerpo.add(destino);
      
      // Agregamos los Listeners a los widgets
      agregar_listeners();
      

      
      initWidget(cuerpo);
    }
    
    /**
     * Agrega los listener a los widgets de la interfaz
     *
     */
    private void agregar_listeners()
      {
        // Listener para el boton agregar
        agregar.addClickHandler(new ClickHandler()
        {
          public void onClick(ClickEvent clickevent)
          {
            // Preguntamos si el panel fuente está vacio
            if (fuente.getText().matches(" *"))
            {
              // Mostramos el mensaje con el aviso
              MensajeDialog msj = new MensajeDialog(MensajeDialog.ICON_INFO, "Por favor escriba las keywords que desea agregar.");
              msj.show();
              
              return;
            }

            // Enviamos el conjunto de keys al servidor para obtener sugerencias
            proxy.obtener_sugerencias(armar_conjunto(fuente), new AsyncCallback<Map<String,String>>()
            {
              public void onFailure(Throwable caught)
              {
                // Mostramos el mensaje con el aviso
                MensajeDialog msj = new MensajeDialog(MensajeDialog.ICON_ERROR, caught.getMessage());
                msj.show();
              }

              public void onSuccess(Map<String, String> result)
              {
                mostrar_sugerencias(result);
              }
            });
          }
        });
        
        // Listener para el botón quitar
        quitar.addClickHandler(new ClickHandler()
        {
          public void onClick(ClickEvent clickevent)
          {
            // Removing an item shifts the indices after it. The first selected index is re-read
            // until none remain (-1), so every selected item in the multi-select list is removed.
            while(destino.getSelectedIndex() > -1)
              destino.removeItem(destino.getSelectedIndex()); 
          }
        });
      }
    
    /**
     * Esta función lee el contenido del panel de keywords y devuelve el conjunto de keywords en minúsculas
     * @param fuente el área de texto con las keywords separadas por comas o saltos de línea
     * @return el conjunto de keywords en minúsculas
     */
    private Set<String> armar_conjunto(TextArea fuente)
      {
        Set<String> conj_keys = new HashSet<String>(); 
        
        // The text is split on commas or newlines. Pieces are not trimmed, so " a" and "a" are
        // different keys. An empty piece, as in "a,,b", is added as "". Trailing empty pieces are
        // dropped by split.
        String[] texto = fuente.getText().split(",|\n");
        
        for(int i = 0; i < texto.length; i++){
          
          conj_keys.add(texto[i].toLowerCase());
        }
        return conj_keys;
      }
    
    
    /**
     * Muestra el cuadro de diálogo del popup con las sugerencias recibidas
     * del server
     *
     */
    private void mostrar_sugerencias(Map<String, String> sugerencias)
    {
      // Declaramos los objetos del popup
      final VerticalPanel panel = new VerticalPanel();
      HorizontalPanel botones = new HorizontalPanel();
      Button aceptar = new Button();
      Button cancelar = new Button();
      final FlexTable tabla = new FlexTable();
      // Handlers close this popup, not a newer one that a later Agregar puts in the field.
      final DialogBox popup = this.popup = new DialogBox();
      popup.setAnimationEnabled(true);
      popup.ensureDebugId("dbSugerencias");
      popup.setText("Sugerencias");
      
      // Seteamos las celdas del FlexTable
      tabla.setCellSpacing(5);
      
      // Each key is a typed keyword and its value is the server's suggestion. A value equal to its
      // key means there is no suggestion.
      Iterator<String> it = sugerencias.keySet().iterator(); 
      
      // Lista de keywords de fuente que no tienen sugerencia
      List<String> sin_sugerencia = new ArrayList<String>();
      
      // Recorremos el mapa para obtener las sugerencias
      int i = 0;
      String s;
      while(it.hasNext())
      {
        // Vaciamos panel
        panel.clear();
        
        s = it.next();
        
        // Each keyword with a differing suggestion gets one table row. The row has two radio
        // buttons, the typed keyword and the suggestion, and the suggestion is preselected.
        if(!s.equals(sugerencias.get(s)))
        {
          // Agregamos las que tienen sugerencia para que el usuario elija
          tabla.setWidget(i, 0, new RadioButton("\"radio" + i + "\"", s));
          tabla.setWidget(i, 1, new RadioButton("\"radio" + i + "\"", sugerencias.get(s)));
          ((RadioButton) tabla.getWidget(i, 1)).setValue(true);
         
          i++;
        }
        else
        {
          // Si hay keywords sin sugerencia las guardamos en el listado sin_sugerencia
          sin_sugerencia.add(s);
        }
      }
      
      // Agregamos las keywords sin sugerencia directamente al destino
      if(!sin_sugerencia.isEmpty())
      {
        // Keywords without a suggestion go straight to the destination list, skipping any already
        // present.
        Iterator<String> list = sin_sugerencia.iterator();
        
        while(list.hasNext())
        {
          String text = list.next();
          
          if(!destino.hasItem(text))
            destino.addItem(text);
        }
      }
      
      // Agregamos la barra de botones, si hay sugerencias
      if(tabla.getRowCount() != 0)
      {
        botones.add(aceptar);
        botones.add(cancelar);
        botones.setSpacing(3);

        // Seteamos configuración del panel principal del popup
        panel.setWidth("100%");
        panel.setSpacing(4);
        popup.setWidget(panel);

        // Agregamos Elementos al panel principal
        panel.setHorizontalAlignment(HasAlignment.ALIGN_CENTER);
        panel.add(tabla);
        panel.add(botones);
        popup.setText("Sugerencias");
        popup.show();
        popup.center();
        // Offset sizes are read after show() and center(), once the panel is attached and has been
        // laid out. The height gets 50 px extra.
        popup.setSize(panel.getOffsetWidth() + "px", (panel.getOffsetHeight() + 50) + "px");
      }
      else
      {
        // Vaciamos el cuadro de fuentes
       fuente.setText("");
      }
      
      
      aceptar.setText("Aceptar");
      // Agregamos Listener para aceptar
      aceptar.addClickHandler(new ClickHandler()
      {
        public void onClick(ClickEvent clickevent)
        {
          // Agregamos las keywords seleccionadas al panel de destino
          Iterator<Widget> tab = tabla.iterator();
          while(tab.hasNext())
          {
            RadioButton r = (RadioButton) tab.next();
            if(r.getValue())
            {
              if(!destino.hasItem(r.getText()))
              {
                destino.addItem(r.getText());
              }
            }
          }
          // Vaciamos panel y cuadro de la función fuente
          panel.clear();
          // The source text is cleared only on Aceptar. Cancelar leaves the typed keywords in
          // place.
          fuente.setText("");
          
          // Cerramos popup
          popup.hide();
        }
      });
      
      cancelar.setText("Cancelar");
      // Agregamos Listener para cancelar
      cancelar.addClickHandler(new ClickHandler()
      {
        public void onClick(ClickEvent clickevent)
        {
          // Vaciamos panel y cerramos popup
          panel.clear();
          popup.hide();
        }
      });
    }

 
  /**
   * Obtiene el conjunto de keywords del componente.
   * @return el conjunto de keywords del componente.
   */
  public Set<String> obtener_keywords(){
    
    // A new set is built from the list items, so changing it does not change the component.
    Set<String> keywords = new HashSet<String>(); 
    
    for(int i = 0; i < destino.getItemCount(); i++){
      keywords.add(destino.getItemText(i));
    }
    
    return keywords;
  }
  
  /**
   * Establece el conjunto de keywords en el componente.
   * @param keywords conjunto de keywords del componente.
   */
  public void establecer_keywords(Set<String> keywords)
  {
    // Items are inserted at positions 0..n-1, ahead of any existing entries. Nothing is cleared
    // and duplicates are not checked.
    int i = 0;
    Iterator<String> it = keywords.iterator();
    while(it.hasNext())
    {
      destino.insertItem(it.next(), i);
      i++;
    }
  }
  
  /**
   * Borra todo el contenido del componente: las keywords de fuente y destino.
   *
   */
  public void clear(){
    fuente.setText("");
    destino.clear();  
  }

  /**
   * Inicializa el proxy y sus propiedades.
   */
  private void inicializar()
    {
      // On failure only a message is printed, and proxy keeps whatever value it had.
      try{
        proxy = GWT.create(ProxyConsultorKeywords.class);
        ServiceDefTarget endpoint = (ServiceDefTarget)proxy;
        String moduleRelativeURL = GWT.getModuleBaseURL() + "ui_drabevik/ProxyConsultorKeywords";
        endpoint.setServiceEntryPoint(moduleRelativeURL);
      }catch(Exception ex){
        System.out.println("Excepción: "+ex.getMessage());
      }
    }
  
  /**
   * Habilita o deshabilita la interacción con todos los widgets del componente. El usuario solo podrá visualizarlo.
   * @param habilitar indica si se habilitan o deshabilitan los widgets.
   */
  public void habilitar(boolean habilitar)
    {
      agregar.setEnabled(habilitar);
      quitar.setEnabled(habilitar);
      fuente.setEnabled(habilitar);
      destino.setEnabled(habilitar);
    }

}
