/*
 * A wizard page that lets the user pick an existing XML file and exposes it through getArchivoXML.
 * The Buscar button opens a file dialog filtered to *.xml and shows the chosen path in a read-only
 * text field. The page is marked complete only when that path exists on disk.
 */
package ec.gov.sri.dimm.rdep.v01.wizards.validar;

import ec.gob.sri.anexo.texto.util.StringUtil;
import ec.gob.sri.dimm.api.ui.asistentes.PaginaAsistente;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.SWTResourceManager;

public class RdepValidarWizardCargarArchivo extends PaginaAsistente {

	private Text txtRutaArchivo;
	/**
	 * Set only to a file that existed when chosen, and reset to null when a chosen path does not
	 * exist.
	 */
	private File archivoXML;
	
	public RdepValidarWizardCargarArchivo() {
		super("ImportarAnexoPaginaBusqueda", "Anexo RDEP", "Seleccione un archivo para validar.");
	}
	
	public File getArchivoXML() {
		return archivoXML;
	}

	@Override
	public void createControl(Composite parent) {
		Composite container = new Composite(parent, SWT.NONE);
		setControl(container);
		// Two columns: the path field and the Buscar button share a row, while the intro label
		// spans both.
		container.setLayout(new GridLayout(2, false));
				
		Label lblNewLabel = new Label(container, SWT.WRAP);
		GridData gd_lblNewLabel = new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1);
		// A wrapping label needs a width hint to wrap instead of stretching into one long line.
		gd_lblNewLabel.widthHint = 560;
		lblNewLabel.setLayoutData(gd_lblNewLabel);
		lblNewLabel.setText("Este asistente permite verificar que un archivo XML correspondiente al anexo, "
				+ "generado por otro sistema inform\u00E1tico diferente al DIMM, sea v\u00E1lido y cumpla las especificaciones definidas por el SRI.\r\n\r\n"
				+ "Si utiliza el DIMM para generar el archivo del anexo, no es necesario utilizar este asistente.");
				
		Label lblArchivoXmlDe = new Label(container, SWT.NONE);
		GridData gd_lblArchivoXmlDe = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_lblArchivoXmlDe.verticalIndent = 15;
		lblArchivoXmlDe.setLayoutData(gd_lblArchivoXmlDe);
		lblArchivoXmlDe.setText("Archivo XML del Anexo:");
		// Empty filler for the second column, so the path field starts on a new row.
		new Label(container, SWT.NONE);
						
		txtRutaArchivo = new Text(container, SWT.BORDER);
		txtRutaArchivo.setBackground(SWTResourceManager.getColor(SWT.COLOR_WHITE));
		// Read-only, so a path can only come from the file dialog.
		txtRutaArchivo.setEditable(false);
		txtRutaArchivo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		
		Button btnBuscar = new Button(container, SWT.NONE);
		btnBuscar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FileDialog dialogoBuscarXML = new FileDialog(getShell());
				dialogoBuscarXML.setText("Buscar Anexo RDEP");
				dialogoBuscarXML.setFilterNames(new String[]{"Archivos XML"});
				dialogoBuscarXML.setFilterExtensions(new String[]{"*.xml"});
				String rutaArchivo = dialogoBuscarXML.open();
				
				// A cancelled dialog returns null. The field is cleared and the page marked
				// incomplete, but archivoXML keeps any earlier value.
				if (StringUtil.isNullOrEmpty(rutaArchivo)) {
					txtRutaArchivo.setText("");
					setPageComplete(false);
				} else {
					File archivoSeleccionado = new File(rutaArchivo);
					txtRutaArchivo.setText(rutaArchivo);
					// The path stays visible even when the file is missing, alongside the error
					// message.
					if (archivoSeleccionado.exists()) {
						archivoXML = archivoSeleccionado;
						setErrorMessage(null);
						setPageComplete(true);
					} else {
						setErrorMessage("El archivo especificado no existe.");
						archivoXML = null;
						setPageComplete(false);
					}
				}
				
			}
		});
		btnBuscar.setText("Buscar...");
	}
}
