package com.dravivik.util;

/**
 * Stand-in for the host platform's extension: a contribution to the extension point that its id
 * names, described by its config node.
 */
public class DefaultExtension implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String										extensionPointId;
	private String										id;
	private DefaultConfigNode							configNode;


	public void setExtensionPointId(String extensionPointId) {
		this.extensionPointId = extensionPointId;
	}


	public String getExtensionPointId() {
		return extensionPointId;
	}


	public void setId(String id) {
		this.id = id;
	}


	public void setConfigNode(DefaultConfigNode configNode) {
		this.configNode = configNode;
	}


	public DefaultConfigNode getConfigNode() {
		return configNode;
	}
}
