package ec.gov.sri.dimm.rdep.tests.editor;

import ec.gov.sri.dimm.rdep.tests.TestUtil;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.junit.Test;

public class ZzTecladoTest {
	@Test
	public void teclas() throws Exception {
		for (String k : new String[] {"Return", "alt+y", "y", "Tab Return", "Right Return", "Left Return"}) {
			TestUtil.pulsarTecla(k, 1500);
			MessageBox box = new MessageBox(Pantalla.pagina().getWorkbenchWindow().getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
			box.setMessage("prueba");
			int r = box.open();
			System.out.println("TECLA " + k + " -> " + (r == SWT.YES ? "YES" : r == SWT.NO ? "NO" : String.valueOf(r)));
		}
	}
}
