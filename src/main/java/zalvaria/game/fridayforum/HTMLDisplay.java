package zalvaria.game.fridayforum;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/** A window showing an HTML page, a resource beside this class, in a
 * scrolling pane.  It stays hidden until shown with setVisible(true).
 */
public class HTMLDisplay
   extends JFrame
{
   public HTMLDisplay(String title, String page)
   {
      super(title);
      JEditorPane pane = new JEditorPane();
      pane.setEditable(false);
      try
      {
         pane.setPage(HTMLDisplay.class.getResource(page));
      }
      catch(IOException e)
      {
         e.printStackTrace();
      }
      getContentPane().add(new JScrollPane(pane));
      setSize(new Dimension(450, 450));
   }
}
