/*
 * Builds a panel of history entries. Each entry has a header line with the date and, when the
 * message is not empty, the author. The message follows as sanitized HTML inside a scroll panel.
 * The list constructor adds the optional title, inserts every given item through agregar_item and
 * then wraps the panel as the widget; agregar_item and agregar_items can add more later. Every
 * insertion goes to position 0 of lista_items, so the last item given appears at the top.
 */
package ar.gov.drabevik.componentes.client.ui;

import ar.gov.drabevik.componentes.client.datos.DatosItemHistorial;

import com.google.gwt.safehtml.shared.SimpleHtmlSanitizer;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ScrollPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows history items newest first; es_vacio reports whether no item has been given so far.
 */
public class WidgetHistorial  extends Composite{

	/**
	 * Outer panel holding the optional title above lista_items.
	 */
	protected FlowPanel principal;
        protected Label titulo;
        protected FlowPanel lista_items;
        /**
         * Cleared by the list constructor when items is non-empty, by every agregar_item call and
         * by agregar_items with a non-empty list; nothing sets it back to true.
         */
        protected boolean es_vacio=true;

        
        
        /**
         * One history entry: a header label and the message, wrapped in a scroll panel styled
         * ItemHistorial.
         */
        public class WidgetItemHistorial extends Composite{
            protected FlowPanel principal=new FlowPanel();
            protected ScrollPanel holder;
            
            public WidgetItemHistorial(){
                holder=new ScrollPanel(principal);
            }
            
            public WidgetItemHistorial(DatosItemHistorial datos_msj){
                // SimpleHtmlSanitizer keeps only simple formatting tags and escapes the rest of
                // the message; the message must not be null, since equals is also called on it.
                HTML mensaje=new HTML(SimpleHtmlSanitizer.sanitizeHtml(datos_msj.obtener_mensaje()));
                String header="El día "+datos_msj.obtener_fecha();
                // An empty message leaves the header as just "El día F"; otherwise it reads "El
                // día F el usuario A escribió: ", where F is the date and A the author.
                if(!datos_msj.obtener_mensaje().equals("")){
                    header+=" el usuario "+datos_msj.obtener_autor()+" escribió: ";
                }
                Label header_label=new Label(header);
                header_label.addStyleName("HeaderItemHistorial");

                principal.add(header_label);
                principal.add(mensaje);
                
                holder=new ScrollPanel(principal);
                holder.setStyleName("ItemHistorial");
                
                // The scroll panel, not principal, becomes the root, so the ItemHistorial style
                // applies to the scrolling box.
                initWidget(holder);
            }
        }
        
        /**
         * Same layout as WidgetItemHistorial, plus a trailer line under the message.
         */
        public class WidgetItemHistorialCasoSoporte extends Composite{
            private FlowPanel principal=new FlowPanel();
            private ScrollPanel holder;
            
            public WidgetItemHistorialCasoSoporte(DatosItemHistorial datos_msj){
                HTML mensaje=new HTML(SimpleHtmlSanitizer.sanitizeHtml(datos_msj.obtener_mensaje()));
                String header="El día "+datos_msj.obtener_fecha();
                if(!datos_msj.obtener_mensaje().equals("")){
                    header+=" el usuario "+datos_msj.obtener_autor()+" escribió: ";
                }
                Label header_label=new Label(header);
                header_label.addStyleName("HeaderItemHistorial");

                principal.add(header_label);
                principal.add(mensaje);
                
                // The trailer label is added only when the trailer is neither null nor empty; the
                // null check comes first so equals is never called on null.
                if(datos_msj.obtener_trailer()!=null){
                    if(!datos_msj.obtener_trailer().equals("")){
                        Label trailer=new Label(datos_msj.obtener_trailer());
                        trailer.addStyleName("TrailerItemHistorial");
                        
                        principal.add(trailer);
                    }
                }
                
                holder=new ScrollPanel(principal);
                holder.setStyleName("ItemHistorial");
                
                initWidget(holder);
            }
        }
	
	public WidgetHistorial(){
            principal=new FlowPanel();
            principal.setStyleName("PanelSinBordesExpandido");
            es_vacio=true;
            lista_items=new FlowPanel();
        }

	/**
	 * items must not be null; an empty list leaves es_vacio true.
	 */
	public WidgetHistorial(List<DatosItemHistorial> items,boolean mostrar_titulo){
		principal=new FlowPanel();
                principal.setStyleName("PanelSinBordesExpandido");
                
                lista_items=new FlowPanel();
                lista_items.setStyleName("Historial");
		
                // The title is always created but only added to the panel when mostrar_titulo is
                // true.
                titulo=new Label("Historial de avances: ");
                titulo.addStyleName("LabelDistinguido");
                if(!items.isEmpty()){
                    es_vacio=false;
                }
                
                if(mostrar_titulo){
                    principal.add(titulo);
                }
		
		Iterator<DatosItemHistorial> iter=items.iterator();
		DatosItemHistorial datos_item;
		while(iter.hasNext()){
			datos_item=iter.next();
                        agregar_item(datos_item);
		}
                
                // lista_items is added after the title, so the title sits above the entries.
                principal.add(lista_items);
		// Registers principal as the composite's root once it has its title and list; GWT requires
		// this before the widget is attached.
		initWidget(principal);
	}
        
        public void agregar_item(DatosItemHistorial datos_msj){
            es_vacio=false;
            WidgetItemHistorial item=new WidgetItemHistorial(datos_msj);
            
            // Inserting at index 0 reverses the given order: items a, b, c added in turn appear as
            // c, b, a.
            lista_items.insert(item,0);
        }
        
        /**
         * Produces the same result as calling agregar_item on each element in turn; an empty list
         * changes neither es_vacio nor the display.
         */
        public void agregar_items(ArrayList<DatosItemHistorial> lista_datos_msj){
            if(!lista_datos_msj.isEmpty()){
                    es_vacio=false;
            }
            
            Iterator<DatosItemHistorial> iter=lista_datos_msj.iterator();
            DatosItemHistorial datos_item;
            while(iter.hasNext()){
                datos_item=iter.next();
                WidgetItemHistorial item=new WidgetItemHistorial(datos_item);
                
                lista_items.insert(item,0);
            }
        }
        
        public boolean es_vacio(){
            return es_vacio;
        }
}
